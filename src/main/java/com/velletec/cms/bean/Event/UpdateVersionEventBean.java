package com.velletec.cms.bean.Event;

/**
 * Download progress of the new app version; path is set once the file is complete.
 */
public class UpdateVersionEventBean {
    private long currentProgress;
    private long total;
    private String path;

    public UpdateVersionEventBean(long currentProgress, long total) {
        this.currentProgress = currentProgress;
        this.total = total;
    }

    public UpdateVersionEventBean(long currentProgress, long total, String path) {
        this(currentProgress, total);
        this.path = path;
    }

    public long getCurrentProgress() {
        return currentProgress;
    }

    public long getTotal() {
        return total;
    }

    public String getPath() {
        return path;
    }
}
