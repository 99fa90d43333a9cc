/*
 * Builds a tree of WheelVo items, either parsed from an XML resource or computed as years, months
 * and days. The tree is shown in a dialog of NumberPicker columns, where each column lists the
 * children of the item picked in the column to its left. The public methods only prepare the tree,
 * the default labels and the units. show builds the dialog, selects the defaults, keeps lower
 * columns in step when a picker changes, and on confirm gathers the shown items and indexes for
 * the listener. No state is kept between calls.
 */
package com.ixnolix.cnlib.framework.ui.wheelpicker.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.res.XmlResourceParser;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.ixnolix.cnlib.R;
import com.ixnolix.cnlib.framework.ui.wheelpicker.widget.IWheelVo;
import com.ixnolix.cnlib.framework.ui.wheelpicker.widget.WheelVo;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 滚轮选择框：一列（A）、两级联动（AA）和生日（年月日）。数据来自xml资源：
 * 根节点 wheel（可带单位 unit），每项 item 带 label 和 value，可嵌套下一级的 item。
 * 点击确定后回调 OnWheelClickListener，参数为触发的View、各列选中项、各列下标和各列单位。
 */
public class WheelPickerFactory {

    public interface OnWheelClickListener {
        void onResult(View v, IWheelVo[] vos, int[] indexs, String[] units);
    }

    /** "不限"项的值 */
    public static final int VALUE_UNLIMITED = -1;

    private static final String LABEL_UNLIMITED = "不限";

    public static void showWheelAPicker(View v, OnWheelClickListener listener, int xmlRes, String defaultValue) {
        showWheelAPicker(v, listener, xmlRes, defaultValue, false);
    }

    public static void showWheelAPicker(View v, OnWheelClickListener listener, int xmlRes, String defaultValue, boolean hasUnlimited) {
        showWheelAPicker(v, listener, xmlRes, defaultValue, hasUnlimited, false);
    }

    /**
     * @param hasUnlimited    第一列最前面加"不限"
     * @param subHasUnlimited 下一级的列也加"不限"（一列时无下一级）
     */
    public static void showWheelAPicker(View v, OnWheelClickListener listener, int xmlRes, String defaultValue, boolean hasUnlimited, boolean subHasUnlimited) {
        // One-element array used as an out parameter; load writes the wheel unit into it.
        String[] unit = new String[1];
        List<WheelVo> items = load(v.getContext(), xmlRes, hasUnlimited, subHasUnlimited, unit);
        // With one column, nested items in the XML are never displayed.
        show(v, listener, items, new String[]{defaultValue}, 1, new String[]{unit[0]});
    }

    public static void showWheelAAPicker(View v, OnWheelClickListener listener, int xmlRes, String defaultA, String defaultB, boolean hasUnlimited) {
        showWheelAAPicker(v, listener, xmlRes, defaultA, defaultB, hasUnlimited, false);
    }

    public static void showWheelAAPicker(View v, OnWheelClickListener listener, int xmlRes, String defaultA, String defaultB, boolean hasUnlimited, boolean subHasUnlimited) {
        String[] unit = new String[1];
        List<WheelVo> items = load(v.getContext(), xmlRes, hasUnlimited, subHasUnlimited, unit);
        // Both columns get the root's unit, since only one unit is read per resource.
        show(v, listener, items, new String[]{defaultA, defaultB}, 2, new String[]{unit[0], unit[0]});
    }

    /** 生日：年（100年内）、月、日，默认选中给出的年月日 */
    public static void showWheelBirthdayPicker(View v, OnWheelClickListener listener, int year, int month, int day) {
        // Years run from 100 years ago up to this year, 101 entries, oldest first.
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        List<WheelVo> years = new ArrayList<>();
        for (int y = thisYear - 100; y <= thisYear; y++) {
            WheelVo yv = new WheelVo(String.valueOf(y), y);
            for (int m = 1; m <= 12; m++) {
                // Labels are zero-padded so that defaults formatted the same way match them; month
                // 3 becomes "03".
                WheelVo mv = new WheelVo(String.format("%02d", m), m);
                Calendar c = Calendar.getInstance();
                // Calendar months are zero-based, hence m - 1. The day count comes from that month
                // of that year, so February 2000 gets 29 days and February 1999 gets 28.
                c.set(y, m - 1, 1);
                for (int d = 1; d <= c.getActualMaximum(Calendar.DAY_OF_MONTH); d++) {
                    mv.getChildren().add(new WheelVo(String.format("%02d", d), d));
                }
                yv.getChildren().add(mv);
            }
            years.add(yv);
        }
        // A default year outside the range, or any unmatched label, falls back to the first entry
        // of that column.
        show(v, listener, years, new String[]{String.valueOf(year), String.format("%02d", month), String.format("%02d", day)}, 3,
                new String[]{"", "", ""});
    }

    private static List<WheelVo> load(Context context, int xmlRes, boolean hasUnlimited, boolean subHasUnlimited, String[] unit) {
        List<WheelVo> root = new ArrayList<>();
        // The unlimited entry goes first, ahead of all parsed items.
        if (hasUnlimited) root.add(new WheelVo(LABEL_UNLIMITED, VALUE_UNLIMITED));
        // Stack of open lists, where the top is the list that receives the next item. It starts
        // with the root; each item start pushes that item's children and each item end pops them.
        // For an item A containing an item B, B lands in A's children, and afterward the top is
        // the root again.
        List<List<WheelVo>> stack = new ArrayList<>();
        stack.add(root);
        try (XmlResourceParser parser = context.getResources().getXml(xmlRes)) {
            int event;
            while ((event = parser.next()) != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG && "wheel".equals(parser.getName())) {
                    String u = parser.getAttributeValue(null, "unit");
                    // A missing unit attribute becomes an empty string. If no wheel tag appears at
                    // all, the slot keeps whatever it held before.
                    unit[0] = u == null ? "" : u;
                } else if (event == XmlPullParser.START_TAG && "item".equals(parser.getName())) {
                    // A missing value attribute reads as 0.
                    WheelVo vo = new WheelVo(parser.getAttributeValue(null, "label"), parser.getAttributeIntValue(null, "value", 0));
                    // The sub-level unlimited entry is added only when the first level also has
                    // one. It goes into every item, leaves included, ahead of that item's parsed
                    // children.
                    if (hasUnlimited && subHasUnlimited) vo.getChildren().add(new WheelVo(LABEL_UNLIMITED, VALUE_UNLIMITED));
                    stack.get(stack.size() - 1).add(vo);
                    stack.add(vo.getChildren());
                } else if (event == XmlPullParser.END_TAG && "item".equals(parser.getName())) {
                    stack.remove(stack.size() - 1);
                }
            }
        } catch (Exception e) {
            // Any parse or read failure is rethrown unchecked with the resource id attached; the
            // try block closes the parser in both cases.
            throw new IllegalArgumentException("bad wheel data " + xmlRes, e);
        }
        return root;
    }

    private static int indexOf(List<WheelVo> items, String label) {
        for (int i = 0; i < items.size(); i++) {
            // The first matching label wins. No match, including a null label, yields index 0.
            if (items.get(i).getLabel().equals(label)) return i;
        }
        return 0;
    }

    private static String[] labels(List<WheelVo> items) {
        String[] out = new String[items.size()];
        for (int i = 0; i < out.length; i++) out[i] = items.get(i).getLabel();
        return out;
    }

    /** 设置一列的项；没有项时显示一个空白项 */
    private static void fill(NumberPicker picker, List<WheelVo> items, int selected) {
        // Displayed values are cleared before the range changes, so the picker never indexes the
        // old array with the new range; going from 2 labels to 5 would otherwise read past the
        // 2-entry array.
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(Math.max(0, items.size() - 1));
        // An empty list still gives the range 0..0 with one blank label, so the column never keeps
        // stale entries.
        picker.setDisplayedValues(items.isEmpty() ? new String[]{" "} : labels(items));
        // Selection is clamped to the last index: asking for 5 on a three-item list selects 2.
        picker.setValue(Math.min(selected, Math.max(0, items.size() - 1)));
    }

    private static void show(final View v, final OnWheelClickListener listener, final List<WheelVo> items,
                             final String[] defaults, final int columns, final String[] units) {
        Context context = v.getContext();
        final Dialog dialog = new Dialog(context, R.style.cnlib_dialog_base);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundResource(R.drawable.round_corner_white_dialog);
        final LinearLayout wheels = new LinearLayout(context);
        wheels.setGravity(Gravity.CENTER);
        final NumberPicker[] pickers = new NumberPicker[columns];
        // Tracks which list each column currently shows. Comparison is by identity, so a column is
        // refilled only when its source list object changes.
        final List<List<WheelVo>> shown = new ArrayList<>();
        for (int c = 0; c < columns; c++) {
            pickers[c] = new NumberPicker(context);
            pickers[c].setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            wheels.addView(pickers[c], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            shown.add(new ArrayList<WheelVo>());
        }
        // Each column shows the children of the item selected in the column before it.
        final Runnable[] refresh = new Runnable[1];
        // Walks from the first column down. A column whose source changed is refilled and reset to
        // index 0, and the next column's source becomes the children of this column's current
        // pick. In the birthday picker, moving the year from 1990 to 1992 leaves the year column
        // alone but swaps in 1992's months, so month and day restart at 01. An empty level yields
        // a fresh empty list on each pass, so such a column is refilled with its blank entry.
        refresh[0] = new Runnable() {
            @Override
            public void run() {
                List<WheelVo> level = items;
                for (int c = 0; c < columns; c++) {
                    if (shown.get(c) != level) {
                        shown.set(c, level);
                        fill(pickers[c], level, 0);
                    }
                    level = level.isEmpty() ? new ArrayList<WheelVo>() : level.get(pickers[c].getValue()).getChildren();
                }
            }
        };
        List<WheelVo> level = items;
        for (int c = 0; c < columns; c++) {
            shown.set(c, level);
            // The initial pass selects the default labels instead of index 0, and descends through
            // each default pick so lower columns start on the matching children.
            int selected = indexOf(level, defaults[c]);
            fill(pickers[c], level, selected);
            // Descending through the selected item keeps this pass consistent with what refresh
            // computes later.
            level = level.isEmpty() ? new ArrayList<WheelVo>() : level.get(selected).getChildren();
            pickers[c].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    // A change in any column reruns the whole walk. Columns above the changed one
                    // keep the same list objects and are left untouched.
                    refresh[0].run();
                }
            });
        }
        root.addView(wheels);
        Button ok = new Button(context);
        ok.setText("确定");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IWheelVo[] vos = new IWheelVo[columns];
                int[] indexs = new int[columns];
                for (int c = 0; c < columns; c++) {
                    List<WheelVo> list = shown.get(c);
                    indexs[c] = pickers[c].getValue();
                    // A column showing only the blank entry reports null with index 0.
                    vos[c] = list.isEmpty() ? null : list.get(indexs[c]);
                }
                dialog.dismiss();
                // The dialog closes before the callback. The listener gets the view that opened
                // the picker and the units array given to show.
                listener.onResult(v, vos, indexs, units);
            }
        });
        root.addView(ok);
        dialog.setContentView(root);
        dialog.show();
    }
}
