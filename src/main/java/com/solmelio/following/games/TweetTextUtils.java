/*
 * Helpers for tweet text in the games: picking a random question, colouring hashtags and @mentions
 * in a TextView, and removing URLs from raw text. highlightText only forwards to applyHighlights.
 * That method builds a spannable copy of the text, adds one colour span per regex match and sets
 * the result on the view.
 */
package com.solmelio.following.games;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.solmelio.following.R;
import com.solmelio.following.model.Question;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TweetTextUtils {

    public static Question pickRandom(List tweetInfoList) {
        // The list is copied before shuffling, so the caller's list keeps its order. An empty list
        // makes get(0) throw IndexOutOfBoundsException.
        List<Question> someList = new ArrayList<Question>(tweetInfoList);
        Collections.shuffle(someList);
        return someList.get(0);
    }

    public static void highlightText(Context context, String rawTextToHighlight, TextView textViewToFill) {
        TweetTextUtils.applyHighlights(context, rawTextToHighlight, textViewToFill);
    }

    private static void applyHighlights(Context context, String textRaw, TextView textViewToFill) {
        SpannableStringBuilder textFinal = new SpannableStringBuilder(textRaw);

        // \w covers letters, digits and underscore, so in "#tag!" only "#tag" is coloured.
        Pattern hashTag = Pattern.compile("(#\\w+)", Pattern.CASE_INSENSITIVE);
        Pattern userTag = Pattern.compile("(@\\w+)", Pattern.CASE_INSENSITIVE);

        // pick out different tags into regular expressions
        Matcher textToMatchHashTags = hashTag.matcher(textRaw);
        Matcher textToMatchUserTags = userTag.matcher(textRaw);

        // highlight each hashtag
        while (textToMatchHashTags.find()) {
            int color = context.getResources().getColor(R.color.tweetHighlight);
            ForegroundColorSpan fcs = new ForegroundColorSpan(color);

            // Match offsets index the same raw string the builder was created from, so the spans
            // line up with the shown characters.
            textFinal.setSpan(fcs, textToMatchHashTags.start(), textToMatchHashTags.end(), Spanned.SPAN_INCLUSIVE_INCLUSIVE
            );
        }

        // highlight each usertag
        while (textToMatchUserTags.find()) {
            int color = context.getResources().getColor(R.color.tweetHighlight);
            ForegroundColorSpan fcs = new ForegroundColorSpan(color);

            textFinal.setSpan(fcs, textToMatchUserTags.start(), textToMatchUserTags.end(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }

        // emit the highlighted text to the textView
        textViewToFill.setText(textFinal);
    }

    public static String stripUrls(String textWithLinks) {
        return textWithLinks.replaceAll("((https?|ftp|gopher|telnet|file|Unsure|http):((//)|(\\\\))+[\\w\\d:#@%/;$()~_?\\+-=\\\\\\.&]*)", "");
    }
}
