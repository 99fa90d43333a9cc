/*
 * Serializable gift record whose fields are all strings, including price and num, so any
 * arithmetic needs the caller to parse them first.
 */
package com.ixnolix.base.home.api.model;

import java.io.Serializable;

/**
 * 礼物：价格为金币数，unit 为量词
 */
public class GiftVo implements Serializable {

    private String id;
    private String name;
    private String image;
    /**
     * Numeric text; Integer.parseInt on it throws for null or non-digit text, so check before
     * converting.
     */
    private String price;
    private String unit;
    private String num;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }
}
