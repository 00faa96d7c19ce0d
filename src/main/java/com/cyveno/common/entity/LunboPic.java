package com.cyveno.common.entity;

/**
 * One banner picture: its image, its title and the page that a tap opens.
 */
public class LunboPic {

    private String image_url;
    private String title;
    private String jump;

    public String getImage_url() {
        return image_url;
    }

    public String getTitle() {
        return title;
    }

    public String getJump() {
        return jump;
    }
}
