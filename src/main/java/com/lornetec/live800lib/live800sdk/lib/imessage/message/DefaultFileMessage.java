package com.lornetec.live800lib.live800sdk.lib.imessage.message;

/**
 * A received file row (item type 6): name, local path once downloaded, size in bytes, type (1 xls,
 * 2 doc, 3 ppt, 4 pdf, 5 txt, 6 zip) and download progress.
 */
public class DefaultFileMessage extends IMessage {
    private final String name;
    private String path;
    private final long size;
    private final int fileType;
    private final int progress;

    public DefaultFileMessage(String name, String path, long size, int fileType, int progress) {
        this.name = name;
        this.path = path;
        this.size = size;
        this.fileType = fileType;
        this.progress = progress;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getSize() {
        return size;
    }

    public int getFileType() {
        return fileType;
    }

    public int getProgress() {
        return progress;
    }
}
