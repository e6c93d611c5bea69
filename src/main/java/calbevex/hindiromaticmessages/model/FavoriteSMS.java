package calbevex.hindiromaticmessages.model;

/**
 * A message saved as a favourite: its category id (messageType), its index in that category
 * (subindex) and its text.
 */
public class FavoriteSMS {

    private int id;
    private int messageType;
    private int subindex;
    private String messsage;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public int getSubindex() {
        return subindex;
    }

    public void setSubindex(int subindex) {
        this.subindex = subindex;
    }

    public String getMesssage() {
        return messsage;
    }

    public void setMesssage(String messsage) {
        this.messsage = messsage;
    }
}
