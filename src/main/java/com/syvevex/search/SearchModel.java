/*
 * Models a search outcome as one of two value types: SearchSuccess holds a header and the result
 * items, and SearchFailure holds the error. Both compare and hash by their fields and print them
 * in a Name(field=value) form.
 */
package com.syvevex.search;

import app.ui.search.SearchList;

import java.util.List;
import java.util.Objects;

public abstract class SearchModel {

    public static final class SearchSuccess extends SearchModel {
        public final String header;
        public final List<SearchList.Item> result;

        public SearchSuccess(String header, List<? extends SearchList.Item> result) {
            this.header = header;
            // The unchecked cast lets a list of any Item subtype be stored under the wider type.
            // The list is kept as passed, not copied.
            this.result = (List<SearchList.Item>) result;
        }

        @Override
        public boolean equals(Object o) {
            if (this != o) {
                if (o instanceof SearchSuccess) {
                    SearchSuccess other = (SearchSuccess) o;
                    // Both fields must match, and Objects.equals makes null equal to null, so two
                    // successes with null header and null result are equal.
                    if (Objects.equals(header, other.header) && Objects.equals(result, other.result)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Example: header "a" hashes to 97 and an empty list to 1, giving 97 * 31 + 1 = 3008;
            // null fields count as 0.
            int hash = (header != null ? header.hashCode() : 0) * 31;
            return hash + (result != null ? result.hashCode() : 0);
        }

        @Override
        public String toString() {
            return "SearchSuccess(header=" + header + ", result=" + result + ")";
        }
    }

    public static final class SearchFailure extends SearchModel {
        public final Throwable error;

        public SearchFailure(Throwable error) {
            this.error = error;
        }

        @Override
        public boolean equals(Object o) {
            if (this != o) {
                if (o instanceof SearchFailure) {
                    SearchFailure other = (SearchFailure) o;
                    // Throwable does not override equals, so unless the error's class does, two
                    // failures match only when they hold the same error object.
                    if (Objects.equals(error, other.error)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return error != null ? error.hashCode() : 0;
        }

        @Override
        public String toString() {
            return "SearchFailure(error=" + error + ")";
        }
    }

}
