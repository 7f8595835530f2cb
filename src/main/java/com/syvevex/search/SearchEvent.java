/*
 * Declares the search event type. Its one subtype, SearchQuery, carries query text and compares,
 * hashes and prints by that text.
 */
package com.syvevex.search;

import java.util.Objects;

public abstract class SearchEvent {

    public static final class SearchQuery extends SearchEvent {
        public final String text;

        public SearchQuery(String text) {
            this.text = text;
        }

        @Override
        public boolean equals(Object o) {
            // Identity short-circuits the check; otherwise any SearchQuery with equal text
            // matches, and Objects.equals treats two null texts as equal.
            if (this != o) {
                if (o instanceof SearchQuery) {
                    SearchQuery other = (SearchQuery) o;
                    if (Objects.equals(text, other.text)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Null text hashes to 0, so equal queries always share a hash.
            return text != null ? text.hashCode() : 0;
        }

        @Override
        public String toString() {
            return "SearchQuery(text=" + text + ")";
        }
    }

}
