package com.solmelio.following.model;

import java.util.Objects;

/**
 * A tweet's text (the prompt) and its author (the answer). Written as one string by toString and
 * read back by the String constructor.
 */
public class Question {

    private static final String SEPARATOR = "\u001E";

    private final String prompt;
    private final Option answer;

    public Question(String prompt, Option answer) {
        this.prompt = prompt;
        this.answer = answer;
    }

    public Question(String raw) {
        int cut = raw.indexOf(SEPARATOR);
        this.prompt = raw.substring(0, cut);
        this.answer = new Option(raw.substring(cut + 1));
    }

    public String getPrompt() {
        return prompt;
    }

    public Option getAnswer() {
        return answer;
    }

    public String getUserId() {
        return String.valueOf(answer.getId());
    }

    @Override
    public String toString() {
        return prompt + SEPARATOR + answer;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Question && toString().equals(o.toString());
    }

    @Override
    public int hashCode() {
        return Objects.hash(toString());
    }
}
