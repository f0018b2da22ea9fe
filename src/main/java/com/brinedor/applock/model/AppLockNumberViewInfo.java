/*
 * Holds the numeric keypad theme: cancel and tip text colours, a list of indicator entries, a list
 * of number-button entries, the cancel button's image paths and frame, and the selectBgColor
 * array. Callers take a filled instance from one of the two factory methods. These set colours and
 * entries but no frames, so the instance is then passed to initNumberBtnsFrames, which lays the
 * buttons and the cancel frame out on a 360-unit-wide design grid. Java serialization goes through
 * writeObject and readObject, which use toArray and toRect to carry cancelBtnframe after the
 * fields named in serialPersistentFields.
 */
package com.brinedor.applock.model;

import android.graphics.Color;
import android.graphics.RectF;

import com.brinedor.locker.Utils.LockNumberThemeUtils;
import com.brinedor.locker.Utils.TCommonUtils;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamField;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Layout and colour settings for the numeric lock keypad. It is serializable, so changing field
 * names or types affects how stored instances read back under this serialVersionUID. RectF is not
 * Serializable, so Java serialization writes cancelBtnframe as a float[4] (left, top, right,
 * bottom; null stays null); Gson still writes it as a RectF.
 */
public class AppLockNumberViewInfo implements Serializable{
    /**
     * Must stay the same for stored streams to read back; the stream layout itself is set by
     * serialPersistentFields plus the float[] appended in writeObject.
     */
    private static final long serialVersionUID = 1107595498574813961L;

    /**
     * Set only by initNumberBtnsFrames, so both factories return it null. It is not in
     * serialPersistentFields, so it travels as the extra float[] that writeObject appends.
     */
    public RectF cancelBtnframe;

    public String cancelNormalfilePath;
    public String cancelPressfilePath;

    public int cancelTextColor;

    public int tipTextColor;

    /**
     * Each factory fills this with four entries, each with isColorFilter set. After
     * deserialization it holds whatever list was stored, possibly null, because the constructor
     * does not run then.
     */
    public List<AppLockNumberIndicatorInfo> indicatorInfos;

    /**
     * Each factory adds ten entries. initNumberBtnsFrames assigns frames by list index 0 to 9 and
     * fills an empty list with ten white entries first.
     */
    public List<AppLockNumberButtonInfo> numberInfos;

    /**
     * Evaluated on every construction but not on deserialization, because Java skips this class's
     * initializers when reading it back and uses the stored array instead.
     */
    public int[] selectBgColor = LockNumberThemeUtils.getRandomThemeColors();

    /**
     * Limits default serialization to these seven fields; each name and type must match a declared
     * field. cancelBtnframe is left out so that defaultWriteObject never touches the RectF.
     */
    private static final ObjectStreamField[] serialPersistentFields = {
            new ObjectStreamField("cancelNormalfilePath", String.class),
            new ObjectStreamField("cancelPressfilePath", String.class),
            new ObjectStreamField("cancelTextColor", int.class),
            new ObjectStreamField("tipTextColor", int.class),
            new ObjectStreamField("indicatorInfos", List.class),
            new ObjectStreamField("numberInfos", List.class),
            new ObjectStreamField("selectBgColor", int[].class),
    };

    /**
     * Creates empty lists sized for four indicators and ten buttons, so the factories and
     * initNumberBtnsFrames can add to them without null checks. The int colours start at 0, which
     * is fully transparent.
     */
    public AppLockNumberViewInfo()
    {
        super();
        indicatorInfos = new ArrayList<AppLockNumberIndicatorInfo>(4);
        numberInfos = new ArrayList<AppLockNumberButtonInfo>(10);
    }


    /**
     * Builds the black-text variant: black cancel, tip and digit text, four colour-filtered
     * indicators, ten drawn-text buttons at size 60, and the two asset paths for the cancel
     * images.
     */
    public static AppLockNumberViewInfo createDefaultThemeNumberColorInfo()
    {
        AppLockNumberViewInfo themeInfo = new AppLockNumberViewInfo();
        if (themeInfo != null)
        {
            themeInfo.cancelTextColor = Color.BLACK;
            themeInfo.tipTextColor = Color.BLACK;
            AppLockNumberIndicatorInfo numberIndicatorInfo = new AppLockNumberIndicatorInfo();
            numberIndicatorInfo.isColorFilter = true;
            themeInfo.indicatorInfos.add(numberIndicatorInfo);
            numberIndicatorInfo = new AppLockNumberIndicatorInfo();
            numberIndicatorInfo.isColorFilter = true;
            themeInfo.indicatorInfos.add(numberIndicatorInfo);
            numberIndicatorInfo = new AppLockNumberIndicatorInfo();
            numberIndicatorInfo.isColorFilter = true;
            themeInfo.indicatorInfos.add(numberIndicatorInfo);
            numberIndicatorInfo = new AppLockNumberIndicatorInfo();
            numberIndicatorInfo.isColorFilter = true;
            themeInfo.indicatorInfos.add(numberIndicatorInfo);

            AppLockNumberButtonInfo themeNumberInfo = new AppLockNumberButtonInfo();
            themeNumberInfo.textColor = Color.BLACK;
            themeNumberInfo.textSize = 60f;
            themeNumberInfo.isDrawText = true;

            themeInfo.numberInfos.add(themeNumberInfo);

            themeNumberInfo = new AppLockNumberButtonInfo();
            themeNumberInfo.textColor = Color.BLACK;
            themeNumberInfo.textSize =60f;
            themeNumberInfo.isDrawText = true;

            themeInfo.numberInfos.add(themeNumberInfo);

            themeNumberInfo = new AppLockNumberButtonInfo();
            themeNumberInfo.textColor = Color.BLACK;
            themeNumberInfo.textSize =60f;
            themeNumberInfo.isDrawText = true;

            themeInfo.numberInfos.add(themeNumberInfo);

            themeNumberInfo = new AppLockNumberButtonInfo();
            themeNumberInfo.textColor = Color.BLACK;
            themeNumberInfo.textSize =60f;
            themeNumberInfo.isDrawText = true;

            themeInfo.numberInfos.add(themeNumberInfo);


            themeNumberInfo = new AppLockNumberButtonInfo();
            themeNumberInfo.textColor = Color.BLACK;
            themeNumberInfo.textSize =60f;
            themeNumberInfo.isDrawText = true;

            themeInfo.numberInfos.add(themeNumberInfo);


            themeNumberInfo = new AppLockNumberButtonInfo();
            themeNumberInfo.textColor = Color.BLACK;
            themeNumberInfo.textSize =60f;
            themeNumberInfo.isDrawText = true;

            themeInfo.numberInfos.add(themeNumberInfo);


            themeNumberInfo = new AppLockNumberButtonInfo();
            themeNumberInfo.textColor = Color.BLACK;
            themeNumberInfo.textSize =60f;
            themeNumberInfo.isDrawText = true;

            themeInfo.numberInfos.add(themeNumberInfo);


            themeNumberInfo = new AppLockNumberButtonInfo();
            themeNumberInfo.textColor = Color.BLACK;
            themeNumberInfo.textSize =60f;
            themeNumberInfo.isDrawText = true;

            themeInfo.numberInfos.add(themeNumberInfo);


            themeNumberInfo = new AppLockNumberButtonInfo();
            themeNumberInfo.textColor = Color.BLACK;
            themeNumberInfo.textSize =60f;
            themeNumberInfo.isDrawText = true;

            themeInfo.numberInfos.add(themeNumberInfo);


            themeNumberInfo = new AppLockNumberButtonInfo();
            themeNumberInfo.textColor = Color.BLACK;
            themeNumberInfo.textSize =60f;
            themeNumberInfo.isDrawText = true;

            themeInfo.numberInfos.add(themeNumberInfo);

            themeInfo.cancelNormalfilePath = "assets://"+"del_normal.png";
            themeInfo.cancelPressfilePath = "assets://"+"del_press.png";
        }

        return themeInfo;
    }

    /**
     * Same shape as createDefaultThemeNumberColorInfo but with white text and no cancel image
     * paths.
     */
    public static AppLockNumberViewInfo createDefaultThemeNumberViewInfo()
    {
        AppLockNumberViewInfo themeInfo = new AppLockNumberViewInfo();
        themeInfo.cancelTextColor = Color.WHITE;
        themeInfo.tipTextColor = Color.WHITE;
        AppLockNumberIndicatorInfo numberIndicatorInfo = new AppLockNumberIndicatorInfo();
        numberIndicatorInfo.isColorFilter = true;
        themeInfo.indicatorInfos.add(numberIndicatorInfo);
        numberIndicatorInfo = new AppLockNumberIndicatorInfo();
        numberIndicatorInfo.isColorFilter = true;
        themeInfo.indicatorInfos.add(numberIndicatorInfo);
        numberIndicatorInfo = new AppLockNumberIndicatorInfo();
        numberIndicatorInfo.isColorFilter = true;
        themeInfo.indicatorInfos.add(numberIndicatorInfo);
        numberIndicatorInfo = new AppLockNumberIndicatorInfo();
        numberIndicatorInfo.isColorFilter = true;
        themeInfo.indicatorInfos.add(numberIndicatorInfo);

        AppLockNumberButtonInfo themeNumberInfo = new AppLockNumberButtonInfo();
        themeNumberInfo.textColor = Color.WHITE;
        themeNumberInfo.textSize = 60f;
        themeNumberInfo.isDrawText = true;

        themeInfo.numberInfos.add(themeNumberInfo);

        themeNumberInfo = new AppLockNumberButtonInfo();
        themeNumberInfo.textColor = Color.WHITE;
        themeNumberInfo.textSize =60f;
        themeNumberInfo.isDrawText = true;

        themeInfo.numberInfos.add(themeNumberInfo);

        themeNumberInfo = new AppLockNumberButtonInfo();
        themeNumberInfo.textColor = Color.WHITE;
        themeNumberInfo.textSize =60f;
        themeNumberInfo.isDrawText = true;

        themeInfo.numberInfos.add(themeNumberInfo);

        themeNumberInfo = new AppLockNumberButtonInfo();
        themeNumberInfo.textColor = Color.WHITE;
        themeNumberInfo.textSize =60f;
        themeNumberInfo.isDrawText = true;

        themeInfo.numberInfos.add(themeNumberInfo);


        themeNumberInfo = new AppLockNumberButtonInfo();
        themeNumberInfo.textColor = Color.WHITE;
        themeNumberInfo.textSize =60f;
        themeNumberInfo.isDrawText = true;

        themeInfo.numberInfos.add(themeNumberInfo);


        themeNumberInfo = new AppLockNumberButtonInfo();
        themeNumberInfo.textColor = Color.WHITE;
        themeNumberInfo.textSize =60f;
        themeNumberInfo.isDrawText = true;

        themeInfo.numberInfos.add(themeNumberInfo);


        themeNumberInfo = new AppLockNumberButtonInfo();
        themeNumberInfo.textColor = Color.WHITE;
        themeNumberInfo.textSize =60f;
        themeNumberInfo.isDrawText = true;

        themeInfo.numberInfos.add(themeNumberInfo);


        themeNumberInfo = new AppLockNumberButtonInfo();
        themeNumberInfo.textColor = Color.WHITE;
        themeNumberInfo.textSize =60f;
        themeNumberInfo.isDrawText = true;

        themeInfo.numberInfos.add(themeNumberInfo);


        themeNumberInfo = new AppLockNumberButtonInfo();
        themeNumberInfo.textColor = Color.WHITE;
        themeNumberInfo.textSize =60f;
        themeNumberInfo.isDrawText = true;

        themeInfo.numberInfos.add(themeNumberInfo);


        themeNumberInfo = new AppLockNumberButtonInfo();
        themeNumberInfo.textColor = Color.WHITE;
        themeNumberInfo.textSize =60f;
        themeNumberInfo.isDrawText = true;

        themeInfo.numberInfos.add(themeNumberInfo);

        return themeInfo;
    }


    /**
     * Lays out up to ten buttons and the cancel button in a grid of four rows and three columns on
     * a fixed design canvas. A null info does nothing. A null list skips the buttons but still
     * sets cancelBtnframe, and entries past index 9 keep their frames.
     */
    public static void initNumberBtnsFrames(AppLockNumberViewInfo info)
    {
        if (info != null)
        {
            // The design height is (int)(360 / 9.0 * 10) = 400. The column values are button
            // centres: 15 + 37 = 52, 360 / 2 = 180 and 360 - 15 - 37 = 308. The first row centre
            // is 20 + 37 = 57, and the last row centre is 400 - 37 - 15 = 348, with marginRight
            // reused as the bottom margin.
            int designWidth = 360;
            int designHeight = (int)(designWidth/9.0f*10);
            int btnHeight = 74;
            int marginRight = 15;
            int marginTop = 20;
            int firstCol = marginRight+btnHeight/2;
            int secondCol = designWidth/2;
            int thirdCol = designWidth - marginRight - btnHeight/2;
            int firstRow = marginTop+btnHeight/2;
            int lastRow = designHeight - btnHeight/2 - marginRight;
            // vertical gap left between the four button rows
            int heightLeave =  (designHeight-marginTop*2-btnHeight*4)/3;
            // With the integer gap (400 - 40 - 296) / 3 = 21, the middle rows land at 57 + 37 + 21
            // + 37 = 152 and 152 + 95 = 247. The last row at 348 is computed separately, so its
            // gap from 247 is 101 - 74 = 27 rather than 21.
            int secondRow = firstRow + btnHeight/2 + heightLeave + btnHeight/2;
            int thirdRow = secondRow + btnHeight/2 + heightLeave + btnHeight/2;

            List<AppLockNumberButtonInfo> numberInfos = info.numberInfos;
            if (numberInfos != null)
            {
                // An empty list is filled with ten white, size-60 entries so every grid slot gets
                // a button; a partly filled list is not topped up.
                if (numberInfos.size() == 0)
                {
                    for(int index=0; index<10;index++)
                    {
                        AppLockNumberButtonInfo themeNumberInfo = new AppLockNumberButtonInfo();
                        themeNumberInfo.textColor = Color.WHITE;
                        themeNumberInfo.textSize =60f;
                        themeNumberInfo.isDrawText = true;
                        numberInfos.add(themeNumberInfo);
                    }
                }

                // Each guard assigns a frame only if that index exists. Indices 0 to 2 sit on the
                // first row, 3 to 5 on the second and 6 to 8 on the third, left to right, and
                // index 9 sits in the middle column of the last row.
                if (numberInfos.size() > 0)
                {
                    AppLockNumberButtonInfo numberBtnInfo = numberInfos.get(0);
                    numberBtnInfo.frame = TCommonUtils.CGRectMakeByCenter(firstCol, firstRow, btnHeight, btnHeight);
                }

                if (numberInfos.size() > 1)
                {
                    AppLockNumberButtonInfo numberBtnInfo = numberInfos.get(1);
                    numberBtnInfo.frame = TCommonUtils.CGRectMakeByCenter(secondCol, firstRow, btnHeight, btnHeight);
                }

                if (numberInfos.size() > 2)
                {
                    AppLockNumberButtonInfo numberBtnInfo = numberInfos.get(2);
                    numberBtnInfo.frame = TCommonUtils.CGRectMakeByCenter(thirdCol, firstRow, btnHeight, btnHeight);
                }

                if (numberInfos.size() > 3)
                {
                    AppLockNumberButtonInfo numberBtnInfo = numberInfos.get(3);
                    numberBtnInfo.frame = TCommonUtils.CGRectMakeByCenter(firstCol, secondRow, btnHeight, btnHeight);
                }

                if (numberInfos.size() > 4)
                {
                    AppLockNumberButtonInfo numberBtnInfo = numberInfos.get(4);
                    numberBtnInfo.frame = TCommonUtils.CGRectMakeByCenter(secondCol, secondRow, btnHeight, btnHeight);
                }

                if (numberInfos.size() > 5)
                {
                    AppLockNumberButtonInfo numberBtnInfo = numberInfos.get(5);
                    numberBtnInfo.frame = TCommonUtils.CGRectMakeByCenter(thirdCol, secondRow, btnHeight, btnHeight);
                }

                if (numberInfos.size() > 6)
                {
                    AppLockNumberButtonInfo numberBtnInfo = numberInfos.get(6);
                    numberBtnInfo.frame = TCommonUtils.CGRectMakeByCenter(firstCol, thirdRow, btnHeight, btnHeight);
                }

                if (numberInfos.size() > 7)
                {
                    AppLockNumberButtonInfo numberBtnInfo = numberInfos.get(7);
                    numberBtnInfo.frame = TCommonUtils.CGRectMakeByCenter(secondCol, thirdRow, btnHeight, btnHeight);
                }

                if (numberInfos.size() > 8)
                {
                    AppLockNumberButtonInfo numberBtnInfo = numberInfos.get(8);
                    numberBtnInfo.frame = TCommonUtils.CGRectMakeByCenter(thirdCol, thirdRow, btnHeight, btnHeight);
                }

                if (numberInfos.size() > 9)
                {
                    AppLockNumberButtonInfo numberBtnInfo = info.numberInfos.get(9);
                    numberBtnInfo.frame = TCommonUtils.CGRectMakeByCenter(secondCol, lastRow, btnHeight, btnHeight);
                }
            }

            // The cancel button takes the right-hand slot of the last row, at column 308 and row
            // 348, beside index 9; it is set even when numberInfos is null.
            info.cancelBtnframe = TCommonUtils.CGRectMakeByCenter(thirdCol, lastRow, btnHeight, btnHeight);
        }
    }

    /**
     * Writes the seven listed fields first, then the frame as a float[] or null; readObject must
     * read them back in this same order.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        out.writeObject(toArray(cancelBtnframe));
    }

    /**
     * Reads the fields back, then the appended array. If that extra object is not a float[], the
     * cast throws ClassCastException, and an array shorter than four leaves the frame null.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        cancelBtnframe = toRect((float[]) in.readObject());
    }

    /**
     * For example, a RectF with left 15, top 20, right 89 and bottom 94 becomes {15, 20, 89, 94},
     * and null gives null.
     */
    static float[] toArray(RectF rect) {
        return rect == null ? null : new float[] { rect.left, rect.top, rect.right, rect.bottom };
    }

    /**
     * Inverse of toArray; values beyond index 3 are ignored.
     */
    static RectF toRect(float[] values) {
        return (values == null || values.length < 4) ? null : new RectF(values[0], values[1], values[2], values[3]);
    }
}
