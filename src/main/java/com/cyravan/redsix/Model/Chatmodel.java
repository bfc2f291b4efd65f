/*
 * Carries one chat message with its sender and receiver details as eleven String values. Fields
 * are public and also have getters and setters, so a value may be changed either directly or
 * through the accessors, with the same effect. Nothing is parsed: Viewed, MessageType and
 * PostedDate stay text, and callers must interpret them.
 */
package com.cyravan.redsix.Model;

public class Chatmodel
{

    /**
     * These fields are public and mutable, so any holder of the object can overwrite them without
     * going through the setters.
     */
    public String MessageId;
    public String FromCx;
    public String ToCx;
    /**
     * Kept as text rather than a boolean, so any check must compare strings.
     */
    public String Viewed;
    public String chatMessage;
    public String MessageType;
    public String PostedDate;
    public String SenderName;
    public String ReceiverName;
    public String SenderProfileImage;
    public String ReceiverProfileImage;

    /**
     * All eleven arguments are Strings taken in the order of the field list, so a misplaced
     * argument still compiles. For example, passing the sender name where fromCx belongs stores it
     * in FromCx.
     */
    public Chatmodel(String messageId, String fromCx, String toCx, String viewed, String chatMessage, String messageType, String postedDate, String senderName, String receiverName, String senderProfileImage, String receiverProfileImage) {
        MessageId = messageId;
        FromCx = fromCx;
        ToCx = toCx;
        Viewed = viewed;
        this.chatMessage = chatMessage;
        MessageType = messageType;
        PostedDate = postedDate;
        SenderName = senderName;
        ReceiverName = receiverName;
        SenderProfileImage = senderProfileImage;
        ReceiverProfileImage = receiverProfileImage;
    }

    /**
     * Leaves every field null; populate it with setters or direct field writes before reading.
     */
    public Chatmodel() {
    }

    public String getMessageId() {
        return MessageId;
    }

    public void setMessageId(String messageId) {
        MessageId = messageId;
    }

    public String getFromCx() {
        return FromCx;
    }

    public void setFromCx(String fromCx) {
        FromCx = fromCx;
    }

    public String getToCx() {
        return ToCx;
    }

    public void setToCx(String toCx) {
        ToCx = toCx;
    }

    public String getViewed() {
        return Viewed;
    }

    public void setViewed(String viewed) {
        Viewed = viewed;
    }

    public String getChatMessage() {
        return chatMessage;
    }

    public void setChatMessage(String chatMessage) {
        this.chatMessage = chatMessage;
    }

    public String getMessageType() {
        return MessageType;
    }

    public void setMessageType(String messageType) {
        MessageType = messageType;
    }

    public String getPostedDate() {
        return PostedDate;
    }

    public void setPostedDate(String postedDate) {
        PostedDate = postedDate;
    }

    public String getSenderName() {
        return SenderName;
    }

    public void setSenderName(String senderName) {
        SenderName = senderName;
    }

    public String getReceiverName() {
        return ReceiverName;
    }

    public void setReceiverName(String receiverName) {
        ReceiverName = receiverName;
    }

    public String getSenderProfileImage() {
        return SenderProfileImage;
    }

    public void setSenderProfileImage(String senderProfileImage) {
        SenderProfileImage = senderProfileImage;
    }

    public String getReceiverProfileImage() {
        return ReceiverProfileImage;
    }

    public void setReceiverProfileImage(String receiverProfileImage) {
        ReceiverProfileImage = receiverProfileImage;
    }

}
