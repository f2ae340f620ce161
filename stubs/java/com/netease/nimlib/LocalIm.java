// Stand-in for NetEase's IM server and the SDK's local store (the served SDK is native and needs NetEase's servers):
// users, teams with their members and messages, kept in memory; recent sessions and unread counts; custom attachments
// read through the registered parser; incoming messages told to the registered observers on the main thread.
//
// Its data is loaded from the JSON file named by the system property nim.data (default stubs/backend/im.json), or
// given by load(json):
//   {"users": [{"account", "token", "name", "avatar", "gender": "MALE"|"FEMALE", "extension": {..}}],
//    "teams": [{"id", "name", "icon", "extension": {..}, "notify": "Mute",
//               "members": [{"account", "type": "Owner"|"Manager"|"Normal", "mute": true}],
//               "messages": [{"from", "ago": minutes before load, and one of: "text": "..", "image": url + "width",
//                             "height", "attach": {custom attachment JSON}, "notification": "InviteMember"|..,
//                             "targets": [accounts]}]}]}
// A team's seeded messages count as unread. receive(..) delivers a new message from another member, as the server would.
package com.netease.nimlib;

import android.os.Handler;
import android.os.Looper;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.NotificationType;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.team.constant.TeamMemberType;
import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;
import com.netease.nimlib.sdk.team.model.MemberChangeAttachment;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.netease.nimlib.sdk.uinfo.constant.GenderEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class LocalIm {
    private static LocalIm instance;
    private static final Map<Class<?>, Object> services = new ConcurrentHashMap<>();

    private final Map<String, NimUserInfo> users = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, Team> teams = new LinkedHashMap<>();
    private final Map<String, List<TeamMember>> members = new HashMap<>();
    private final Map<String, List<IMMessage>> messages = new HashMap<>();
    private final Map<String, String> unparsed = new HashMap<>();
    private final Map<String, Integer> unread = new HashMap<>();
    private final List<String> deletedSessions = new ArrayList<>();
    private final List<Observer<List<IMMessage>>> receivers = new CopyOnWriteArrayList<>();
    private MsgAttachmentParser parser;
    private StatusCode status = StatusCode.UNLOGIN;
    private String account;
    /** When false the server does not answer (requests never call back), as when it can't be reached. */
    public volatile boolean reachable = true;

    public static synchronized LocalIm get() {
        if (instance == null) {
            instance = new LocalIm();
            File file = new File(System.getProperty("nim.data", "stubs/backend/im.json"));
            if (file.isFile()) {
                try {
                    instance.seed(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
                } catch (java.io.IOException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return instance;
    }

    /** Replaces the whole IM (logged out, no observers) with the given data. */
    public static synchronized LocalIm load(String json) {
        instance = new LocalIm();
        instance.seed(json);
        return instance;
    }

    @SuppressWarnings("unchecked")
    public static <T> T service(Class<T> type) {
        return (T) services.computeIfAbsent(type, c -> {
            try {
                return c.getConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("no stand-in service " + c, e);
            }
        });
    }

    private void seed(String json) {
        JsonObject root = JsonParser.parseString(json).getAsJsonObject();
        long now = System.currentTimeMillis();
        for (JsonElement e : array(root, "users")) {
            JsonObject u = e.getAsJsonObject();
            String acc = str(u, "account");
            String gender = str(u, "gender");
            users.put(acc, new NimUserInfo(acc, str(u, "name"), str(u, "avatar"),
                    gender.isEmpty() ? GenderEnum.UNKNOWN : GenderEnum.valueOf(gender), json(u, "extension")));
            tokens.put(acc, str(u, "token"));
        }
        for (JsonElement e : array(root, "teams")) {
            JsonObject t = e.getAsJsonObject();
            String tid = str(t, "id");
            Team team = new Team(tid, str(t, "name"), str(t, "icon"), json(t, "extension"));
            if (!str(t, "notify").isEmpty()) team.setMessageNotifyType(TeamMessageNotifyTypeEnum.valueOf(str(t, "notify")));
            teams.put(tid, team);
            List<TeamMember> list = new ArrayList<>();
            for (JsonElement m : array(t, "members")) {
                JsonObject mo = m.getAsJsonObject();
                String type = str(mo, "type");
                TeamMember member = new TeamMember(tid, str(mo, "account"), type.isEmpty() ? TeamMemberType.Normal : TeamMemberType.valueOf(type));
                member.setMute(mo.has("mute") && mo.get("mute").getAsBoolean());
                list.add(member);
            }
            members.put(tid, list);
            List<IMMessage> history = new ArrayList<>();
            for (JsonElement m : array(t, "messages")) {
                JsonObject mo = m.getAsJsonObject();
                long time = now - (mo.has("ago") ? mo.get("ago").getAsLong() : 0) * 60_000L;
                history.add(seedMessage(tid, mo, time));
            }
            history.sort((a, b) -> Long.compare(a.getTime(), b.getTime()));
            messages.put(tid, history);
            if (!history.isEmpty()) unread.put(tid, history.size());
        }
    }

    private IMMessage seedMessage(String tid, JsonObject mo, long time) {
        String from = str(mo, "from");
        if (mo.has("image")) {
            return new IMMessage(tid, SessionTypeEnum.Team, from, MsgTypeEnum.image, "[图片]",
                    new ImageAttachment(str(mo, "image"), mo.get("width").getAsInt(), mo.get("height").getAsInt()), time);
        }
        if (mo.has("notification")) {
            List<String> targets = new ArrayList<>();
            for (JsonElement a : array(mo, "targets")) targets.add(a.getAsString());
            return new IMMessage(tid, SessionTypeEnum.Team, from, MsgTypeEnum.notification, "",
                    new MemberChangeAttachment(NotificationType.valueOf(str(mo, "notification")), targets), time);
        }
        if (mo.has("attach")) {
            IMMessage message = new IMMessage(tid, SessionTypeEnum.Team, from, MsgTypeEnum.custom, str(mo, "text"), null, time);
            unparsed.put(message.getUuid(), json(mo, "attach"));
            return message;
        }
        return new IMMessage(tid, SessionTypeEnum.Team, from, MsgTypeEnum.text, str(mo, "text"), null, time);
    }

    private static Iterable<JsonElement> array(JsonObject o, String key) {
        return o.has(key) ? o.getAsJsonArray(key) : new JsonArray();
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    /** An object value as its JSON text (a string value as is). */
    private static String json(JsonObject o, String key) {
        if (!o.has(key)) return "";
        JsonElement e = o.get(key);
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    // ---- requests ----

    public <T> InvocationFuture<T> answer(T result, int failCode) {
        return answer(new InvocationFuture<>(), result != null, result, failCode);
    }

    private <T, F extends InvocationFuture<T>> F answer(F future, boolean success, T result, int failCode) {
        if (reachable) future.answer(success, result, failCode);
        return future;
    }

    public synchronized StatusCode status() { return status; }

    public synchronized String account() { return account; }

    public synchronized AbortableFuture<LoginInfo> login(LoginInfo info) {
        boolean ok = info.getAccount() != null && tokens.containsKey(info.getAccount())
                && tokens.get(info.getAccount()).equals(info.getToken());
        if (ok && reachable) {
            account = info.getAccount();
            status = StatusCode.LOGINED;
        }
        return answer(new AbortableFuture<>(), ok, info, 302);
    }

    public synchronized void logout() {
        account = null;
        status = StatusCode.UNLOGIN;
    }

    public synchronized NimUserInfo user(String account) { return users.get(account); }

    public synchronized Team team(String tid) { return teams.get(tid); }

    public synchronized List<TeamMember> members(String tid) {
        List<TeamMember> list = members.get(tid);
        return list == null ? null : new ArrayList<>(list);
    }

    public synchronized TeamMember member(String tid, String account) {
        for (TeamMember m : members.getOrDefault(tid, Collections.emptyList())) {
            if (m.getAccount().equals(account)) return m;
        }
        return null;
    }

    public synchronized boolean isMember(String tid, String account) {
        TeamMember m = member(tid, account);
        return m != null && m.isInTeam();
    }

    public synchronized InvocationFuture<Void> quit(String tid) {
        TeamMember me = member(tid, account);
        if (me != null) me.setInTeam(false);
        return answer(new InvocationFuture<>(), me != null, null, 804);
    }

    public synchronized InvocationFuture<Void> notifyType(String tid, TeamMessageNotifyTypeEnum type) {
        Team team = teams.get(tid);
        if (team != null) team.setMessageNotifyType(type);
        return answer(new InvocationFuture<>(), team != null, null, 803);
    }

    private boolean outranks(String tid, String target) {
        TeamMember me = member(tid, account), other = member(tid, target);
        if (me == null || other == null || me == other) return false;
        return me.getType() == TeamMemberType.Owner
                || me.getType() == TeamMemberType.Manager && other.getType() == TeamMemberType.Normal;
    }

    public synchronized InvocationFuture<Void> muteMember(String tid, String target, boolean mute) {
        boolean ok = outranks(tid, target);
        if (ok) member(tid, target).setMute(mute);
        return answer(new InvocationFuture<>(), ok, null, 802);
    }

    public synchronized InvocationFuture<Void> removeMembers(String tid, List<String> accounts) {
        for (String a : accounts) {
            if (!outranks(tid, a)) return answer(new InvocationFuture<>(), false, null, 802);
        }
        for (String a : accounts) member(tid, a).setInTeam(false);
        return answer(new InvocationFuture<>(), true, null, 802);
    }

    // ---- messages ----

    public synchronized void setParser(MsgAttachmentParser parser) { this.parser = parser; }

    private IMMessage parsed(IMMessage message) {
        String attach = unparsed.get(message.getUuid());
        if (attach != null && parser != null) {
            message.setAttachment(parser.parse(attach));
            unparsed.remove(message.getUuid());
        }
        return message;
    }

    private List<IMMessage> session(String id) {
        return messages.computeIfAbsent(id, k -> new ArrayList<>());
    }

    public synchronized InvocationFuture<Void> send(IMMessage message) {
        boolean ok = account != null && isMember(message.getSessionId(), account);
        TeamMember me = member(message.getSessionId(), account);
        ok = ok && !me.isMute();
        if (ok && reachable) {
            session(message.getSessionId()).add(message);
            deletedSessions.remove(message.getSessionId());
        }
        return answer(new InvocationFuture<>(), ok, null, me != null && me.isMute() ? 806 : 804);
    }

    public synchronized InvocationFuture<List<IMMessage>> query(IMMessage anchor, boolean older, int limit, boolean asc) {
        List<IMMessage> found = new ArrayList<>();
        for (IMMessage m : session(anchor.getSessionId())) {
            if (older ? m.getTime() <= anchor.getTime() && !m.isTheSame(anchor) : m.getTime() >= anchor.getTime() && !m.isTheSame(anchor)) {
                found.add(parsed(m));
            }
        }
        List<IMMessage> page = older ? found.subList(Math.max(0, found.size() - limit), found.size())
                : found.subList(0, Math.min(limit, found.size()));
        List<IMMessage> result = new ArrayList<>(page);
        if (!asc) Collections.reverse(result);
        return answer(new InvocationFuture<>(), true, result, 0);
    }

    public synchronized IMMessage lastMessage(String id) {
        List<IMMessage> list = session(id);
        return list.isEmpty() ? null : parsed(list.get(list.size() - 1));
    }

    public synchronized List<RecentContact> recentContacts() {
        List<RecentContact> list = new ArrayList<>();
        for (Map.Entry<String, List<IMMessage>> e : messages.entrySet()) {
            if (e.getValue().isEmpty() || deletedSessions.contains(e.getKey())) continue;
            list.add(new RecentContact(e.getKey(), SessionTypeEnum.Team, unread.getOrDefault(e.getKey(), 0),
                    e.getValue().get(e.getValue().size() - 1).getTime()));
        }
        list.sort((a, b) -> Long.compare(b.getTime(), a.getTime()));
        return list;
    }

    public synchronized void clearUnread(String id) { unread.remove(id); }

    public synchronized InvocationFuture<Void> deleteRecent(String id) {
        if (!deletedSessions.contains(id)) deletedSessions.add(id);
        unread.remove(id);
        return answer(new InvocationFuture<>(), true, null, 0);
    }

    public synchronized void clearHistory(String id) { session(id).clear(); }

    public synchronized void delete(IMMessage message) { session(message.getSessionId()).removeIf(message::isTheSame); }

    public synchronized InvocationFuture<Void> revoke(IMMessage message) {
        boolean ok = session(message.getSessionId()).removeIf(message::isTheSame);
        return answer(new InvocationFuture<>(), ok, null, 508);
    }

    public synchronized void update(IMMessage message) {
        for (IMMessage m : session(message.getSessionId())) {
            if (m.isTheSame(message) && m != message) m.setLocalExtension(message.getLocalExtension());
        }
    }

    public void observeReceive(Observer<List<IMMessage>> observer, boolean register) {
        if (register) receivers.add(observer); else receivers.remove(observer);
    }

    /** Another member sends a message to a team: text, or a custom attachment's JSON when attach is given. */
    public IMMessage receive(String tid, String from, String text, String attach) {
        IMMessage message;
        synchronized (this) {
            message = new IMMessage(tid, SessionTypeEnum.Team, from, attach == null ? MsgTypeEnum.text : MsgTypeEnum.custom,
                    text, null, System.currentTimeMillis());
            if (attach != null) unparsed.put(message.getUuid(), attach);
            session(tid).add(parsed(message));
            deletedSessions.remove(tid);
            unread.merge(tid, 1, Integer::sum);
        }
        final List<IMMessage> batch = Collections.singletonList(message);
        new Handler(Looper.getMainLooper()).post(() -> {
            for (Observer<List<IMMessage>> o : receivers) o.onEvent(batch);
        });
        return message;
    }
}
