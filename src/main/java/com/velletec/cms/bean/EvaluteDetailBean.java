/*
 * Data holder for a profile with evaluation tags: avatar, voice clip and its length, position,
 * self description, and a list of TagDetail entries, each with an id, a name and a like count. All
 * members are fields with getters and setters that store and return values as given.
 */
package com.velletec.cms.bean;

import java.util.List;

public class EvaluteDetailBean {

    private String Avatar;//头像
    /**
     * Stored as a plain int, apart from Voice; nothing here checks that the two agree.
     */
    private int VoiceSeconds;//语音时长
    private String Voice;//语音
    private String Position;//职务
    private String SelfDescription;//个人简介
    /**
     * getTagList returns this same list object, so callers edit this bean's list directly.
     */
    private List<TagDetail> TagList;

    public List<TagDetail> getTagList() {
        return TagList;
    }

    public void setTagList(List<TagDetail> tagList) {
        TagList = tagList;
    }

    public String getAvatar() {
        return Avatar;
    }

    public void setAvatar(String avatar) {
        Avatar = avatar;
    }

    public int getVoiceSeconds() {
        return VoiceSeconds;
    }

    public void setVoiceSeconds(int voiceSeconds) {
        VoiceSeconds = voiceSeconds;
    }

    public String getVoice() {
        return Voice;
    }

    public void setVoice(String voice) {
        Voice = voice;
    }

    public String getPosition() {
        return Position;
    }

    public void setPosition(String position) {
        Position = position;
    }

    public String getSelfDescription() {
        return SelfDescription;
    }

    public void setSelfDescription(String selfDescription) {
        SelfDescription = selfDescription;
    }

    /**
     * Non-static inner class, so creating one needs an EvaluteDetailBean instance.
     */
    public class TagDetail {
        private int Id;//标签Id
        private int ThumbUps; //点赞数量
        private String Name;//标签名称

        public int getId() {
            return Id;
        }

        public void setId(int id) {
            Id = id;
        }

        public int getThumbUps() {
            return ThumbUps;
        }

        public void setThumbUps(int thumbUps) {
            ThumbUps = thumbUps;
        }

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            Name = name;
        }
    }
}
