/*
 * Carries a message string plus an optional payload. Each constructor fills msg and one subset of
 * the other fields, leaving the rest null or 0, and there are no setters. A receiver must
 * therefore know which constructor built the event to read the right getter.
 */
package com.lanreren.fmstore.event;

public class MsgEvent {
    private String msg ;
    private String data;
    private String dataN;
    private String startTime;
    private String endTime;
    /**
     * These numeric times are separate from the string startTime and endTime. Only the (msg, long,
     * long) constructor sets them; every other event leaves them 0.
     */
    private long start_time ;
    private long end_time ;
    private Object objectData;

    /**
     * This is the only constructor without msg, so getMsg returns null for events built here.
     */
    public MsgEvent(String data){
        this.data = data ;
    }

    public MsgEvent(String msg ,String data) {
        this.msg = msg ;
        this.data = data ;
    }

    /**
     * A String second argument resolves to the (String, String) constructor, so it lands in data
     * and objectData stays null.
     */
    public MsgEvent(String msg ,Object objectData) {
        this.msg = msg ;
        this.objectData = objectData ;
    }


    public MsgEvent(String msg ,String data ,String dataN) {
        this.msg = msg ;
        this.data = data ;
        this.dataN = dataN ;
    }

    public MsgEvent(String msg,long start_time ,long end_time){
        this.msg = msg ;
        this.start_time = start_time ;
        this.end_time = end_time ;
    }

    public MsgEvent(String msg ,String data ,Object objectData) {
        this.msg = msg ;
        this.data = data ;
        this.objectData = objectData ;
    }

    public MsgEvent(String msg ,String data ,String startTime ,String endTime) {
        this.msg = msg ;
        this.data = data ;
        this.startTime = startTime ;
        this.endTime = endTime ;
    }

    public String getMsg() {
        return msg;
    }

    public String getData() {
        return data;
    }

    public String getDataN() {
        return dataN;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public long getStart_time() {
        return start_time;
    }

    public long getEnd_time() {
        return end_time;
    }

    public Object getObjectData() {
        return objectData;
    }
}
