package com.dalsalor.zero.main.home.model;

import java.util.List;

/**
 * One card of a recommend page. type: 7 single game (with videoPath: small video card), 2 multi-game card, 8 voucher
 * card pager, 9 new-game cards, 10 topic pager, others an image card (with videoPath: a video header).
 * linkType, jumpurl and subjectType are where a tap leads, as JumpKit takes them. Java, as the adapter tests
 * singleGameVo, cardGameList and firstGame for null.
 */
public class RecommendResultBean {
    private int type;
    private int keyId;
    private String title;
    private String pic;
    private String videoPath;
    private int showTitle;
    private String descbe;
    private int linkType;
    private String jumpurl;
    private int subjectType;
    private Boolean firstGame;
    private SingleGameVoBean singleGameVo;
    private List<CardGameListBean> cardGameList;
    private List<CardSubjectListBean> cardSubjectList;

    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public int getKeyId() { return keyId; }
    public void setKeyId(int keyId) { this.keyId = keyId; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getPic() { return pic; }
    public void setPic(String pic) { this.pic = pic; }
    public String getVideoPath() { return videoPath; }
    public void setVideoPath(String videoPath) { this.videoPath = videoPath; }
    public int getShowTitle() { return showTitle; }
    public void setShowTitle(int showTitle) { this.showTitle = showTitle; }
    public String getDescbe() { return descbe; }
    public void setDescbe(String descbe) { this.descbe = descbe; }
    public int getLinkType() { return linkType; }
    public void setLinkType(int linkType) { this.linkType = linkType; }
    public String getJumpurl() { return jumpurl; }
    public void setJumpurl(String jumpurl) { this.jumpurl = jumpurl; }
    public int getSubjectType() { return subjectType; }
    public void setSubjectType(int subjectType) { this.subjectType = subjectType; }
    public Boolean getFirstGame() { return firstGame; }
    public void setFirstGame(Boolean firstGame) { this.firstGame = firstGame; }
    public SingleGameVoBean getSingleGameVo() { return singleGameVo; }
    public void setSingleGameVo(SingleGameVoBean singleGameVo) { this.singleGameVo = singleGameVo; }
    public List<CardGameListBean> getCardGameList() { return cardGameList; }
    public void setCardGameList(List<CardGameListBean> cardGameList) { this.cardGameList = cardGameList; }
    public List<CardSubjectListBean> getCardSubjectList() { return cardSubjectList; }
    public void setCardSubjectList(List<CardSubjectListBean> cardSubjectList) { this.cardSubjectList = cardSubjectList; }
}
