/*
 * Holds one product's details: name, picture list, a voice string with an int seconds count,
 * introduction, avatar, detail text, cover and an ownership flag. The fields are private with
 * plain getters and setters, and toString lists every field.
 */
package com.velletec.cms.bean;

import java.util.List;

public class ProductDetailBean {

    private int Id;
    private String Name;
    private List<String> MainPicList;
    private String Voice;
    private String Introduce;
    private int VoiceSeconds;
    private String Avatar;
    private String Detail;
    private String Cover;
    private boolean IsOwnProduct;

    /**
     * String fields are printed inside quotes, while Id, VoiceSeconds, the list and the flag are
     * not, so a null Name prints as Name='null'.
     */
    @Override
    public String toString() {
        return "ProductDetailBean{" +
                        "Id=" + Id +
                        ", Name='" + Name + '\'' +
                        ", MainPicList=" + MainPicList +
                        ", Voice='" + Voice + '\'' +
                        ", Introduce='" + Introduce + '\'' +
                        ", VoiceSeconds=" + VoiceSeconds +
                        ", Avatar='" + Avatar + '\'' +
                        ", Detail='" + Detail + '\'' +
                        ", Cover='" + Cover + '\'' +
                        ", IsOwnProduct=" + IsOwnProduct +
                        '}';
    }

    /**
     * The accessor pair is named isOwnProduct/setOwnProduct, so bean-style tools see the property
     * as ownProduct even though the field is IsOwnProduct.
     */
    public boolean isOwnProduct() {
        return IsOwnProduct;
    }

    public void setOwnProduct(boolean ownProduct) {
        IsOwnProduct = ownProduct;
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getCover() {
        return Cover;
    }

    public void setCover(String cover) {
        Cover = cover;
    }

    public String getAvatar() {
        return Avatar;
    }

    public void setAvatar(String avatar) {
        Avatar = avatar;
    }

    /**
     * An int, so it reads 0 when never set.
     */
    public int getVoiceSeconds() {
        return VoiceSeconds;
    }

    public void setVoiceSeconds(int voiceSeconds) {
        VoiceSeconds = voiceSeconds;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it alter this bean.
     */
    public List<String> getMainPicList() {
        return MainPicList;
    }

    public void setMainPicList(List<String> mainPicList) {
        MainPicList = mainPicList;
    }

    public String getVoice() {
        return Voice;
    }

    public void setVoice(String voice) {
        Voice = voice;
    }

    public String getIntroduce() {
        return Introduce;
    }

    public void setIntroduce(String introduce) {
        Introduce = introduce;
    }

    public String getDetail() {
        return Detail;
    }

    public void setDetail(String detail) {
        Detail = detail;
    }


}
