/*
 * Holds the details of an agent's file next to the inherited local path and mediaId. fileUrl is
 * the remote location, and name and size describe the file.
 */
package com.lornetec.live800lib.live800sdk.message.chat;

import com.lornetec.live800lib.live800sdk.message.LIVChatMediaMessage;

/**
 * A file from the agent. fileType: 1 xls, 2 doc, 3 ppt, 4 pdf, 5 txt, 6 zip, other unknown.
 */
public class LIVChatFileMessage extends LIVChatMediaMessage {
    private String name;
    private long size;
    /**
     * fileType is a plain int code; any value outside 1 to 6 counts as unknown.
     */
    private int fileType;
    private String fileUrl;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public int getFileType() {
        return fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }
}
