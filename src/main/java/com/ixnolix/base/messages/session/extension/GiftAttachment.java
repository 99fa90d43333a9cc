/*
 * Defines the gift message attachment and converts between a GiftVo, its four fields, and the JSON
 * object the parent class exchanges through parseData and packData. A gift can be built from a
 * GiftVo when sending, or from received JSON; both paths go through the no-argument constructor so
 * the type code is always Gift.
 */
package com.ixnolix.base.messages.session.extension;

import com.alibaba.fastjson.JSONObject;
import com.ixnolix.base.home.api.model.GiftVo;

public class GiftAttachment extends CustomAttachment {
    private static final String KEY_NAME = "gift_name";
    private static final String KEY_URL = "gift_url";
    private static final String KEY_PRICE = "gift_price";
    private static final String KEY_UNIT = "gift_unit";

    private String gift_name;
    private String gift_url;
    private int gift_price;
    private String gift_unit;

    public GiftAttachment() {
        // Fixes the attachment type to CustomAttachmentType.Gift (5) for every constructor, since
        // the other two chain here through this().
        super(CustomAttachmentType.Gift);
    }

    public GiftAttachment(JSONObject data) {
        this();

        parseData(data);
    }

    public GiftAttachment(GiftVo sendGift) {
        this();

        this.gift_name = sendGift.getName();
        this.gift_url = sendGift.getImage();
        // The price is converted to an int here, and packData writes it back under gift_price as a
        // number.
        this.gift_price = Integer.valueOf(sendGift.getPrice());
        this.gift_unit = sendGift.getUnit();
    }

    @Override
    protected void parseData(JSONObject data) {
        this.gift_name = data.getString(KEY_NAME);
        this.gift_url = data.getString(KEY_URL);
        // getIntValue yields 0 when gift_price is absent, while the string fields become null, so
        // a partial payload still builds an attachment.
        this.gift_price = data.getIntValue(KEY_PRICE);
        this.gift_unit = data.getString(KEY_UNIT);
    }

    @Override
    protected JSONObject packData() {
        // Writes the same four keys that parseData reads, so a packed attachment parses back to
        // equal field values.
        JSONObject data = new JSONObject();

        data.put(KEY_NAME, this.gift_name);
        data.put(KEY_URL, this.gift_url);
        data.put(KEY_PRICE, this.gift_price);
        data.put(KEY_UNIT, this.gift_unit);

        return data;
    }

    public String getGift_url() {
        return gift_url;
    }

    public String getGift_name() {
        return gift_name;
    }

    public String getGift_unit(){
        return this.gift_unit;
    }

    public int getGift_price(){
        return this.gift_price;
    }
}
