package io.drew.education.view;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import io.drew.education.adapters.CountriesAdapter;
import io.drew.education.service.bean.response.Country;

import java.util.List;
import java.util.Map;

/**
 * Connects a {@link LetterIndexView} to the country list: touching a letter shows it large in the
 * hint view and scrolls the list to the first country of that letter (or of the next letter that
 * has countries); "#" goes back to the top. {@code letters} holds each letter's first index in the
 * alphabetical part of the list, which comes after the popular countries and, when present, the
 * current region's row.
 */
public class IndexControl implements LetterIndexView.OnLetterTouchListener {

    private final LinearLayoutManager layoutManager;
    private final CountriesAdapter adapter;
    private final TextView hintView;
    private final Map<String, Integer> letters;
    private final List<Country> hotCountry;

    public IndexControl(LinearLayoutManager layoutManager, CountriesAdapter adapter, LetterIndexView letterIndexView,
                        TextView hintView, Map<String, Integer> letters, List<Country> hotCountry) {
        this.layoutManager = layoutManager;
        this.adapter = adapter;
        this.hintView = hintView;
        this.letters = letters;
        this.hotCountry = hotCountry;
        if (hintView != null) {
            hintView.setVisibility(View.GONE);
        }
        letterIndexView.setOnLetterTouchListener(this);
    }

    /** Rows before the alphabetical part: the current region's row (if any) and the popular ones. */
    private int headerRows() {
        int rows = hotCountry == null ? 0 : hotCountry.size();
        List<Country> data = adapter.getData();
        if (!data.isEmpty() && data.get(0).isDefault) {
            rows++;
        }
        return rows;
    }

    @Override
    public void onLetterTouched(String letter) {
        if (hintView != null) {
            hintView.setText(letter);
            hintView.setVisibility(View.VISIBLE);
        }
        int position = positionOf(letter);
        if (position >= 0) {
            layoutManager.scrollToPositionWithOffset(position, 0);
        }
    }

    @Override
    public void onTouchReleased() {
        if (hintView != null) {
            hintView.setVisibility(View.GONE);
        }
    }

    /** Adapter position for {@code letter}, -1 when no country follows it. */
    private int positionOf(String letter) {
        if (LetterIndexView.TOP.equals(letter)) {
            return 0;
        }
        String[] all = LetterIndexView.getLetters();
        boolean reached = false;
        for (String candidate : all) {
            if (candidate.equals(letter)) {
                reached = true;
            }
            if (reached) {
                Integer index = letters.get(candidate);
                if (index != null) {
                    return index + headerRows();
                }
            }
        }
        return -1;
    }
}
