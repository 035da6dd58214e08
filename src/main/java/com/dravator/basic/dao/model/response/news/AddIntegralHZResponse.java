package com.dravator.basic.dao.model.response.news;

/**
 * Payload of the points platform's add-integral reply. time is stamped locally when the reply is
 * cached; its first 10 characters are the day.
 */
public class AddIntegralHZResponse {

    private int addScore;
    private int availableScore;
    private String message;
    private String time;

    public int getAddScore() {
        return addScore;
    }

    public int getAvailableScore() {
        return availableScore;
    }

    public String getMessage() {
        return message;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
