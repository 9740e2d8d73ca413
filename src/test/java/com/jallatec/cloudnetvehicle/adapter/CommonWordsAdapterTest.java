/*
 * Robolectric tests for the two common-phrase adapters. Each adapter is shown in a real
 * RecyclerView inside a bare activity, rows are read back through their view holders, and taps go
 * into one list so their order and positions can be asserted. The dialog adapter reports taps on
 * the phrase text, while the settings adapter reports only taps on its delete icon.
 */
package com.jallatec.cloudnetvehicle.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jallatec.cloudnetvehicle.R;
import com.jallatec.cloudnetvehicle.entity.CommonWordsEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CommonWordsAdapterTest {

    private final List<Integer> taps = new ArrayList<>();
    private RecyclerView recycler;

    /**
     * Builds one entity per given text and sets only its content; a null argument gives null
     * content.
     */
    private static List<CommonWordsEntity> words(String... contents) {
        List<CommonWordsEntity> list = new ArrayList<>();
        for (String content : contents) {
            list.add(new CommonWordsEntity());
            list.get(list.size() - 1).setContent(content);
        }
        return list;
    }

    /**
     * The recycler is attached to a fresh activity so it has a window, then laid out once.
     */
    private void show(RecyclerView.Adapter<?> adapter) {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        recycler = new RecyclerView(activity);
        recycler.setLayoutManager(new LinearLayoutManager(activity));
        recycler.setAdapter(adapter);
        activity.setContentView(recycler);
        layout();
    }

    /**
     * Idling runs pending main-thread work. An explicit measure and layout at 1080 × 1920 then
     * makes the recycler create holders for every row, which findViewHolderForAdapterPosition
     * needs.
     */
    private void layout() {
        shadowOf(Looper.getMainLooper()).idle();
        recycler.measure(1080, 1920);
        recycler.layout(0, 0, 1080, 1920);
    }

    private View row(int position, int id) {
        return recycler.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /**
     * Wraps each row's text in brackets, so an empty row shows as [] and stays visible in the
     * assertion.
     */
    private String phrases() {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < recycler.getAdapter().getItemCount(); i++) {
            s.append('[').append(((TextView) row(i, R.id.common_words_title_name)).getText()).append(']');
        }
        return s.toString();
    }

    @Test
    public void dialogAdapterBindsPhrasesAndReportsTappedPhrase() {
        // The second constructor argument is null here; the listener is set separately and records
        // only positions.
        CommonWordsDialogAdapter adapter = new CommonWordsDialogAdapter(words("马上到", "路上堵车"), null);
        adapter.setOnItemClickListener((holder, position) -> taps.add(position));
        show(adapter);
        assertEquals("[马上到][路上堵车]", phrases());

        row(1, R.id.common_words_title_name).performClick();
        row(0, R.id.common_words_title_name).performClick();
        // Taps are recorded in click order, giving [1, 0].
        assertEquals("[1, 0]", taps.toString());

        // rows rebind in reused holders: an empty phrase must clear the old text
        adapter.onDataSetChanged(words("", "请稍等", "已卸料"));
        // Another layout pass is needed before holders for the three new rows can be read.
        layout();
        assertEquals("[][请稍等][已卸料]", phrases());
    }

    @Test
    public void setAdapterBindsPhrasesAndReportsOnlyDeleteTaps() {
        CommonWordsSetAdapter adapter = new CommonWordsSetAdapter(words("马上到", "路上堵车", "请稍等"), null);
        adapter.setOnItemClickListener((holder, position) -> taps.add(position));
        show(adapter);
        assertEquals("[马上到][路上堵车][请稍等]", phrases());

        row(0, R.id.common_words_title_name).performClick();
        // Tapping the phrase text in the settings adapter records nothing.
        assertEquals("[]", taps.toString());
        row(2, R.id.delete_common_words_iv).performClick();
        assertEquals("[2]", taps.toString());

        // after a change: null content clears the text, delete reports the new position
        adapter.onDataSetChanged(words(null, "请稍等"));
        layout();
        assertEquals("[][请稍等]", phrases());
        // After the change there are two rows, so the delete on row 1 appends 1 after the earlier
        // 2.
        row(1, R.id.delete_common_words_iv).performClick();
        assertEquals("[2, 1]", taps.toString());
    }
}
