package com.ixnolix.base.messages.ui.emoji;

/**
 * 贴图：贴图图片放在 assets 的 sticker/目录名/贴图名.png
 */
public class StickerManager {

    private static final StickerManager instance = new StickerManager();

    public static StickerManager getInstance() {
        return instance;
    }

    public String getStickerBitmapUri(String catalog, String chartlet) {
        return "file:///android_asset/sticker/" + catalog + "/" + chartlet + ".png";
    }
}
