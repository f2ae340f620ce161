package com.dalsalor.zero.main.home.model;

import com.dalsalor.zero.bean.details.GameTagListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * A game of a card (multi-game, new-game or voucher card). cardId, cardName, cardType and position are stamped by
 * the adapter when it splits a card into rows; position stays null for rows not reported by place.
 */
public class CardGameListBean {
    private int cardId;
    private String cardName;
    private int cardType;
    private Integer position;
    private int gameId;
    private String gameName;
    private String gameIcon;
    private int isBtGame;
    private String discountFirst;
    private float score;
    private String shortdesc;
    private int openServerFirst;
    private String openServerTimeStr;
    private String newOpenServerTimeStr;
    private String video = "";
    private String videoPicture;
    private List<String> tagList = new ArrayList<>();
    private List<GameTagListBean> gameTagList = new ArrayList<>();
    private List<VoucherListBean> voucherList = new ArrayList<>();

    public int getCardId() { return cardId; }
    public void setCardId(int cardId) { this.cardId = cardId; }
    public String getCardName() { return cardName; }
    public void setCardName(String cardName) { this.cardName = cardName; }
    public int getCardType() { return cardType; }
    public void setCardType(int cardType) { this.cardType = cardType; }
    public Integer getPosition() { return position; }
    public void setPosition(Integer position) { this.position = position; }
    public int getGameId() { return gameId; }
    public String getGameName() { return gameName; }
    public String getGameIcon() { return gameIcon; }
    public boolean isBT() { return isBtGame == 1; }
    public String getDiscountFirst() { return discountFirst; }
    public float getScore() { return score; }
    public String getShortdesc() { return shortdesc; }
    public int getOpenServerFirst() { return openServerFirst; }
    public String getOpenServerTimeStr() { return openServerTimeStr; }
    public String getNewOpenServerTimeStr() { return newOpenServerTimeStr; }
    public String getVideo() { return video; }
    public String getVideoPicture() { return videoPicture; }
    public List<String> getTagList() { return tagList; }
    public List<GameTagListBean> getGameTagList() { return gameTagList; }
    public List<VoucherListBean> getVoucherList() { return voucherList; }

    /** A voucher of a voucher card: currentStatus 2 claimable, 1 claimed; type 1 needs arriveMoney spent. */
    public static class VoucherListBean {
        private int id;
        private int currentStatus;
        private int surplus;
        private int type;
        private String minusMoney;
        private String arriveMoney;

        public int getId() { return id; }
        public int getCurrentStatus() { return currentStatus; }
        public int getSurplus() { return surplus; }
        public int getType() { return type; }
        public String getMinusMoney() { return minusMoney; }
        public String getArriveMoney() { return arriveMoney; }
    }
}
