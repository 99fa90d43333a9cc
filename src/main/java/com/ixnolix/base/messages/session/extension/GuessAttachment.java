/*
 * Holds one rock-paper-scissors hand for a custom message. A new instance picks a random hand;
 * parsing overwrites that pick with the stored number, and packing writes the number back under
 * "value".
 */
package com.ixnolix.base.messages.session.extension;

import com.alibaba.fastjson.JSONObject;

import java.util.Random;

/**
 * 猜拳消息：1 石头，2 剪刀，3 布，发送时随机出拳
 */
public class GuessAttachment extends CustomAttachment {

    public enum Guess {
        Shitou(1, "石头"), Jiandao(2, "剪刀"), Bu(3, "布");

        private final int value;
        private final String desc;

        Guess(int value, String desc) {
            this.value = value;
            this.desc = desc;
        }

        public int getValue() {
            return value;
        }

        public String getDesc() {
            return desc;
        }

        static Guess of(int value) {
            // Unknown numbers, including the 0 read for a missing value, map to Shitou, so parsing
            // never leaves value null.
            for (Guess g : values()) if (g.value == value) return g;
            return Shitou;
        }
    }

    private Guess value;

    public GuessAttachment() {
        super(CustomAttachmentType.Guess);
        // The index is 0, 1 or 2, so each of the three hands is equally likely.
        value = Guess.values()[new Random().nextInt(Guess.values().length)];
    }

    @Override
    protected void parseData(JSONObject data) {
        value = Guess.of(data.getIntValue("value"));
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("value", value.getValue());
        return data;
    }

    public Guess getValue() {
        return value;
    }
}
