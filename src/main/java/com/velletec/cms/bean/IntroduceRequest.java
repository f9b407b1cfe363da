/*
 * Mutable request body for the self-introduction: the introduction text, the voice recording
 * reference with its length, and the avatar, one accessor pair each.
 */
package com.velletec.cms.bean;

/**
 * Voice self-introduction of the business card (api/account/introduce).
 */
public class IntroduceRequest {
    private String Introduce;
    private String Voice;
    /**
     * Held as an int, so a recording's length is carried in whole seconds.
     */
    private int VoiceSeconds;
    private String Avatar;

    public String getIntroduce() {
        return Introduce;
    }

    public void setIntroduce(String introduce) {
        Introduce = introduce;
    }

    public String getVoice() {
        return Voice;
    }

    public void setVoice(String voice) {
        Voice = voice;
    }

    public int getVoiceSeconds() {
        return VoiceSeconds;
    }

    public void setVoiceSeconds(int voiceSeconds) {
        VoiceSeconds = voiceSeconds;
    }

    public String getAvatar() {
        return Avatar;
    }

    public void setAvatar(String avatar) {
        Avatar = avatar;
    }
}
