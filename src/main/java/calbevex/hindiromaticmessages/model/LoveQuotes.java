package calbevex.hindiromaticmessages.model;

/**
 * One message of a category, as read from its quote asset.
 */
public class LoveQuotes {

    private String body;

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }
}
