/*
 * A sort panel that turns taps into two event streams: positionData emits the chosen sort index
 * and filenameOrder emits whether file-name order is ascending. Three radio buttons are kept
 * exclusive in code: selectButton clears the other buttons while their listeners are detached. The
 * file-name order group reports through onFilenamePositionChanged. Callers preset the state with
 * sortType and subscribe through getPosition and getFilenameOrder.
 */
package com.jalvovel.zenvovia.contentpicker.filtersort.sort;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.addisonelliott.segmentedbutton.SegmentedButtonGroup;
import com.jalvovel.zenvovia.R;

import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;

public class SortLayout extends LinearLayout {
    private TextView titleTv;
    private RelativeLayout relevanceLayout;
    private RelativeLayout filenameLayout;
    private SegmentedButtonGroup filenameGp;
    /**
     * Each button's index in this list equals its tag and matches the SortType constants: 0
     * relevance, 1 latest update, 2 file name.
     */
    private List<RadioButton> buttons;
    private PublishSubject<Integer> positionData;
    private PublishSubject<Boolean> filenameOrder;

    public SortLayout(Context context) {
        super(context);
        initView(context);
    }

    public SortLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SortLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void onFilenamePositionChanged(int position) {
        // The group's tag holds the last position seen (seeded to 0 at init), so a repeated
        // callback for the same position emits nothing.
        int tag = (Integer) filenameGp.getTag();
        if (tag != position) {
            filenameGp.setTag(position);
            // Position 0 maps to true (ascending), matching sortType, where ASC selects position 0
            // and descending selects 1.
            filenameOrder.onNext(position == 0);
        }
    }

    private void onRadioCheckedChanged(RadioButton btn, CompoundButton button, boolean isChecked) {
        int pos = (Integer) btn.getTag();
        if (isChecked) {
            // Only a newly checked button emits its index; an unchecked event still runs
            // selectButton below.
            positionData.onNext(pos);
        }
        // Clears every other checked button so only the button at pos stays checked.
        selectButton(pos);
    }

    /**
     * 初始化RadioButton组
     */
    private void initRadioGroup() {
        buttons = new ArrayList<>();
        int[] ids = new int[]{R.id.relevance_rb,
            R.id.latest_update_rb, R.id.file_name_rb};
        for (int i = 0, length = ids.length; i < length; i++) {
            RadioButton btn = findViewById(ids[i]);
            btn.setTag(i);
            buttons.add(btn);
        }
        int size = buttons.size();
        for (int i = 0; i < size; i++) {
            setButtonListener(buttons.get(i));
        }

        filenameGp = findViewById(R.id.file_name_order_gp);
        // Seeds the tag so onFilenamePositionChanged can unbox it before the first position
        // change.
        filenameGp.setTag(0);
        filenameGp.setOnPositionChangedListener(this::onFilenamePositionChanged);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.content_sort_layout, this, true);
        titleTv = findViewById(R.id.title_tv);
        relevanceLayout = findViewById(R.id.relevance_layout);
        filenameLayout = findViewById(R.id.file_name_layout);
        initRadioGroup();
        positionData = PublishSubject.create();
        // Both subjects are hot, so subscribers get only events emitted after they subscribe;
        // subscribe before calling sortType to see its initial selection.
        filenameOrder = PublishSubject.create();
    }

    /**
     * 选中RadioButton
     */
    private void selectButton(int position) {
        int size = buttons.size();
        for (int i = 0; i < size; i++) {
            RadioButton btn = buttons.get(i);
            // Detaching first keeps setChecked(false) from calling back into
            // onRadioCheckedChanged, which would emit and recurse; the listener is put back
            // afterwards.
            btn.setOnCheckedChangeListener(null);
            if (i != position && btn.isChecked()) {
                btn.setChecked(false);
            }
            setButtonListener(btn);
        }
    }

    private void setButtonListener(RadioButton btn) {
        btn.setOnCheckedChangeListener((buttonView, isChecked) -> onRadioCheckedChanged(btn, buttonView, isChecked));

    }

    /**
     * 文件名开关
     */
    public void filenameVisibility(boolean isVisible) {
        // Shows or hides the whole file-name row; sortType separately toggles the order group.
        filenameLayout.setVisibility(isVisible ? VISIBLE : GONE);
    }

    public PublishSubject<Boolean> getFilenameOrder() {
        return filenameOrder;
    }

    /**
     * 获取sortType
     */
    public PublishSubject<Integer> getPosition() {
        return positionData;
    }

    public void sortType(int sortType, boolean ASC) {
        // When the button was not already checked, its listener fires, so this also emits sortType
        // on positionData and unchecks the others. Example: sortType(2, false) checks the file
        // name button, shows the order group and moves it to position 1.
        buttons.get(sortType).setChecked(true);
        if (sortType == SortType.BY_NAME) {
            filenameGp.setVisibility(VISIBLE);
            filenameGp.setPosition(!ASC ? 1 : 0, false);

        } else {
            filenameGp.setVisibility(GONE);
        }

    }

    public void titleVisibility(int visibility) {
        // Takes a View visibility constant and applies it to the title and the relevance row
        // together.
        titleTv.setVisibility(visibility);
        relevanceLayout.setVisibility(visibility);
    }
}
