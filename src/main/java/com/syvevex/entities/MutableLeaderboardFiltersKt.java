/*
 * Stores and reads leaderboard filter values as strings in a Map<String, String> that the caller
 * owns and passes in. Each filter has a getter that returns the value under a fixed key, or ""
 * when there is none, and a setter that writes or overwrites that key. Most filters also have a
 * presence check that is true only for a non-empty value. The functions keep no state, so the
 * passed map is the only shared state, and a setter's write is what the matching getter and check
 * read back. Some keys differ from the filter names, for example ageGroup uses "age_groups" and
 * fittestIn uses "fittest1".
 */
package com.syvevex.entities;

import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

import kotlin.Pair;

import kotlin.jvm.internal.Intrinsics;

/**
 * Holds only static functions. Each takes the target map as its first parameter, named after the
 * filter, and reads or writes only that map.
 */
public final class MutableLeaderboardFiltersKt {
    /**
     * A missing key and a key mapped to null both come back as "", so callers never see null. They
     * also cannot tell an unset filter from one set to an empty string.
     */
    public static final String getAffiliate(Map<String, String> affiliate) {
        // A null map is rejected here by the Kotlin runtime with an exception, before any lookup
        // runs.
        Intrinsics.checkNotNullParameter(affiliate, "$this$affiliate");
        String str = affiliate.get("affiliate");
        return str != null ? str : "";
    }

    /**
     * Wrapping the one pair in a single-entry map and calling putAll has the same effect as put:
     * any earlier "affiliate" value is replaced and other keys are untouched. The map must accept
     * writes; an unmodifiable map makes putAll throw UnsupportedOperationException.
     */
    public static final void setAffiliate(Map<String, String> affiliate, String value) {
        Intrinsics.checkNotNullParameter(affiliate, "$this$affiliate");
        // Null values are refused, so a filter can only be cleared by storing "". The key then
        // stays in the map, but isAffiliateSet reports it as unset.
        Intrinsics.checkNotNullParameter(value, "value");
        affiliate.putAll(MapsKt.mapOf(new Pair("affiliate", value)));
    }

    /**
     * The key is "age_groups", not the property name. Any other code that fills this map must use
     * the same key, or this getter returns "".
     */
    public static final String getAgeGroup(Map<String, String> ageGroup) {
        Intrinsics.checkNotNullParameter(ageGroup, "$this$ageGroup");
        String str = ageGroup.get("age_groups");
        return str != null ? str : "";
    }

    /**
     * Example: after setAgeGroup(m, "35-39"), m.get("age_groups") is "35-39" and getAgeGroup(m)
     * returns that same string.
     */
    public static final void setAgeGroup(Map<String, String> ageGroup, String value) {
        Intrinsics.checkNotNullParameter(ageGroup, "$this$ageGroup");
        Intrinsics.checkNotNullParameter(value, "value");
        ageGroup.putAll(MapsKt.mapOf(new Pair("age_groups", value)));
    }

    public static final String getAthlete(Map<String, String> athlete) {
        Intrinsics.checkNotNullParameter(athlete, "$this$athlete");
        String str = athlete.get("athlete");
        return str != null ? str : "";
    }

    /**
     * Writing twice keeps only the last value: setAthlete(m, "a") followed by setAthlete(m, "b")
     * leaves a single "athlete" entry holding "b".
     */
    public static final void setAthlete(Map<String, String> athlete, String value) {
        Intrinsics.checkNotNullParameter(athlete, "$this$athlete");
        Intrinsics.checkNotNullParameter(value, "value");
        athlete.putAll(MapsKt.mapOf(new Pair("athlete", value)));
    }

    public static final String getCitizenship(Map<String, String> citizenship) {
        Intrinsics.checkNotNullParameter(citizenship, "$this$citizenship");
        String str = citizenship.get("citizenship");
        return str != null ? str : "";
    }

    public static final void setCitizenship(Map<String, String> citizenship, String value) {
        Intrinsics.checkNotNullParameter(citizenship, "$this$citizenship");
        Intrinsics.checkNotNullParameter(value, "value");
        citizenship.putAll(MapsKt.mapOf(new Pair("citizenship", value)));
    }

    /**
     * Reads "competition" from the map as given; nothing checks that the text is a known
     * competition.
     */
    public static final String getCompetition(Map<String, String> competition) {
        Intrinsics.checkNotNullParameter(competition, "$this$competition");
        String str = competition.get("competition");
        return str != null ? str : "";
    }

    public static final void setCompetition(Map<String, String> competition, String value) {
        Intrinsics.checkNotNullParameter(competition, "$this$competition");
        Intrinsics.checkNotNullParameter(value, "value");
        competition.putAll(MapsKt.mapOf(new Pair("competition", value)));
    }

    public static final String getCountry(Map<String, String> country) {
        Intrinsics.checkNotNullParameter(country, "$this$country");
        String str = country.get("country");
        return str != null ? str : "";
    }

    public static final void setCountry(Map<String, String> country, String value) {
        Intrinsics.checkNotNullParameter(country, "$this$country");
        Intrinsics.checkNotNullParameter(value, "value");
        country.putAll(MapsKt.mapOf(new Pair("country", value)));
    }

    /**
     * Reads "country_champions". The short property name maps to this longer key, and the matching
     * setter and check use the same key.
     */
    public static final String getCountryChamps(Map<String, String> countryChamps) {
        Intrinsics.checkNotNullParameter(countryChamps, "$this$countryChamps");
        String str = countryChamps.get("country_champions");
        return str != null ? str : "";
    }

    /**
     * Overwrites "country_champions" only; the separate "country" entry read by getCountry stays
     * unchanged.
     */
    public static final void setCountryChamps(Map<String, String> countryChamps, String value) {
        Intrinsics.checkNotNullParameter(countryChamps, "$this$countryChamps");
        Intrinsics.checkNotNullParameter(value, "value");
        countryChamps.putAll(MapsKt.mapOf(new Pair("country_champions", value)));
    }

    public static final String getDivision(Map<String, String> division) {
        Intrinsics.checkNotNullParameter(division, "$this$division");
        String str = division.get("division");
        return str != null ? str : "";
    }

    public static final void setDivision(Map<String, String> division, String value) {
        Intrinsics.checkNotNullParameter(division, "$this$division");
        Intrinsics.checkNotNullParameter(value, "value");
        division.putAll(MapsKt.mapOf(new Pair("division", value)));
    }

    public static final String getFittest(Map<String, String> fittest) {
        Intrinsics.checkNotNullParameter(fittest, "$this$fittest");
        String str = fittest.get("fittest");
        return str != null ? str : "";
    }

    public static final void setFittest(Map<String, String> fittest, String value) {
        Intrinsics.checkNotNullParameter(fittest, "$this$fittest");
        Intrinsics.checkNotNullParameter(value, "value");
        fittest.putAll(MapsKt.mapOf(new Pair("fittest", value)));
    }

    /**
     * Uses "fittest1", a key distinct from "fittest". The two filters are stored and read
     * independently, so setting one never changes the other.
     */
    public static final String getFittestIn(Map<String, String> fittestIn) {
        Intrinsics.checkNotNullParameter(fittestIn, "$this$fittestIn");
        String str = fittestIn.get("fittest1");
        return str != null ? str : "";
    }

    public static final void setFittestIn(Map<String, String> fittestIn, String value) {
        Intrinsics.checkNotNullParameter(fittestIn, "$this$fittestIn");
        Intrinsics.checkNotNullParameter(value, "value");
        fittestIn.putAll(MapsKt.mapOf(new Pair("fittest1", value)));
    }

    /**
     * The key is the plural "gender_pairs", while the presence check is named in the singular. All
     * three functions still read and write the same entry.
     */
    public static final String getGenderPairs(Map<String, String> genderPairs) {
        Intrinsics.checkNotNullParameter(genderPairs, "$this$genderPairs");
        String str = genderPairs.get("gender_pairs");
        return str != null ? str : "";
    }

    public static final void setGenderPairs(Map<String, String> genderPairs, String value) {
        Intrinsics.checkNotNullParameter(genderPairs, "$this$genderPairs");
        Intrinsics.checkNotNullParameter(value, "value");
        genderPairs.putAll(MapsKt.mapOf(new Pair("gender_pairs", value)));
    }

    /**
     * The key "group_scoring" is spelled exactly like the function suffix, underscore included.
     */
    public static final String getGroup_scoring(Map<String, String> group_scoring) {
        Intrinsics.checkNotNullParameter(group_scoring, "$this$group_scoring");
        String str = group_scoring.get("group_scoring");
        return str != null ? str : "";
    }

    public static final void setGroup_scoring(Map<String, String> group_scoring, String value) {
        Intrinsics.checkNotNullParameter(group_scoring, "$this$group_scoring");
        Intrinsics.checkNotNullParameter(value, "value");
        group_scoring.putAll(MapsKt.mapOf(new Pair("group_scoring", value)));
    }

    public static final String getHashtag(Map<String, String> hashtag) {
        Intrinsics.checkNotNullParameter(hashtag, "$this$hashtag");
        String str = hashtag.get("hashtag");
        return str != null ? str : "";
    }

    public static final void setHashtag(Map<String, String> hashtag, String value) {
        Intrinsics.checkNotNullParameter(hashtag, "$this$hashtag");
        Intrinsics.checkNotNullParameter(value, "value");
        hashtag.putAll(MapsKt.mapOf(new Pair("hashtag", value)));
    }

    /**
     * "hashtag_display" is its own entry. Setting it leaves "hashtag" unchanged, and getHashtag
     * never reads it.
     */
    public static final String getHashtag_display(Map<String, String> hashtag_display) {
        Intrinsics.checkNotNullParameter(hashtag_display, "$this$hashtag_display");
        String str = hashtag_display.get("hashtag_display");
        return str != null ? str : "";
    }

    public static final void setHashtag_display(Map<String, String> hashtag_display, String value) {
        Intrinsics.checkNotNullParameter(hashtag_display, "$this$hashtag_display");
        Intrinsics.checkNotNullParameter(value, "value");
        hashtag_display.putAll(MapsKt.mapOf(new Pair("hashtag_display", value)));
    }

    public static final String getOccupation(Map<String, String> occupation) {
        Intrinsics.checkNotNullParameter(occupation, "$this$occupation");
        String str = occupation.get("occupation");
        return str != null ? str : "";
    }

    public static final void setOccupation(Map<String, String> occupation, String value) {
        Intrinsics.checkNotNullParameter(occupation, "$this$occupation");
        Intrinsics.checkNotNullParameter(value, "value");
        occupation.putAll(MapsKt.mapOf(new Pair("occupation", value)));
    }

    /**
     * The page is kept as text like every other filter. A caller that parses it as a number must
     * handle the "" returned when the key is absent.
     */
    public static final String getPage(Map<String, String> page) {
        Intrinsics.checkNotNullParameter(page, "$this$page");
        String str = page.get("page");
        return str != null ? str : "";
    }

    /**
     * No range or format check is done. setPage(m, "abc") stores "abc" as is, and getPage returns
     * it unchanged.
     */
    public static final void setPage(Map<String, String> page, String value) {
        Intrinsics.checkNotNullParameter(page, "$this$page");
        Intrinsics.checkNotNullParameter(value, "value");
        page.putAll(MapsKt.mapOf(new Pair("page", value)));
    }

    public static final String getRegion(Map<String, String> region) {
        Intrinsics.checkNotNullParameter(region, "$this$region");
        String str = region.get("region");
        return str != null ? str : "";
    }

    /**
     * Replaces "region" without touching "country" or "state", so those filters can hold
     * combinations that contradict each other.
     */
    public static final void setRegion(Map<String, String> region, String value) {
        Intrinsics.checkNotNullParameter(region, "$this$region");
        Intrinsics.checkNotNullParameter(value, "value");
        region.putAll(MapsKt.mapOf(new Pair("region", value)));
    }

    public static final String getSanctional(Map<String, String> sanctional) {
        Intrinsics.checkNotNullParameter(sanctional, "$this$sanctional");
        String str = sanctional.get("sanctional");
        return str != null ? str : "";
    }

    public static final void setSanctional(Map<String, String> sanctional, String value) {
        Intrinsics.checkNotNullParameter(sanctional, "$this$sanctional");
        Intrinsics.checkNotNullParameter(value, "value");
        sanctional.putAll(MapsKt.mapOf(new Pair("sanctional", value)));
    }

    public static final String getScaled(Map<String, String> scaled) {
        Intrinsics.checkNotNullParameter(scaled, "$this$scaled");
        String str = scaled.get("scaled");
        return str != null ? str : "";
    }

    public static final void setScaled(Map<String, String> scaled, String value) {
        Intrinsics.checkNotNullParameter(scaled, "$this$scaled");
        Intrinsics.checkNotNullParameter(value, "value");
        scaled.putAll(MapsKt.mapOf(new Pair("scaled", value)));
    }

    /**
     * Returns whatever text was stored under "sort"; this code gives no default ordering, only ""
     * when the key is unset.
     */
    public static final String getSort(Map<String, String> sort) {
        Intrinsics.checkNotNullParameter(sort, "$this$sort");
        String str = sort.get("sort");
        return str != null ? str : "";
    }

    public static final void setSort(Map<String, String> sort, String value) {
        Intrinsics.checkNotNullParameter(sort, "$this$sort");
        Intrinsics.checkNotNullParameter(value, "value");
        sort.putAll(MapsKt.mapOf(new Pair("sort", value)));
    }

    public static final String getState(Map<String, String> state) {
        Intrinsics.checkNotNullParameter(state, "$this$state");
        String str = state.get("state");
        return str != null ? str : "";
    }

    /**
     * Stores "state" in the same shared map as every other filter. Callers that reuse one map
     * across requests carry the value over until it is overwritten.
     */
    public static final void setState(Map<String, String> state, String value) {
        Intrinsics.checkNotNullParameter(state, "$this$state");
        Intrinsics.checkNotNullParameter(value, "value");
        state.putAll(MapsKt.mapOf(new Pair("state", value)));
    }

    public static final String getView(Map<String, String> view) {
        Intrinsics.checkNotNullParameter(view, "$this$view");
        String str = view.get("view");
        return str != null ? str : "";
    }

    public static final void setView(Map<String, String> view, String value) {
        Intrinsics.checkNotNullParameter(view, "$this$view");
        Intrinsics.checkNotNullParameter(value, "value");
        view.putAll(MapsKt.mapOf(new Pair("view", value)));
    }

    /**
     * Returns the year as a string. "" means the key is missing or holds null, not a year of zero.
     */
    public static final String getYear(Map<String, String> year) {
        Intrinsics.checkNotNullParameter(year, "$this$year");
        String str = year.get("year");
        return str != null ? str : "";
    }

    public static final void setYear(Map<String, String> year, String value) {
        Intrinsics.checkNotNullParameter(year, "$this$year");
        Intrinsics.checkNotNullParameter(value, "value");
        year.putAll(MapsKt.mapOf(new Pair("year", value)));
    }

    /**
     * True only when the key holds a non-null, non-empty string. An absent key gives false and ""
     * gives false, but " " gives true, because only the length is checked, not whether the text is
     * blank.
     */
    public static final boolean isAffiliateSet(Map<String, String> isAffiliateSet) {
        Intrinsics.checkNotNullParameter(isAffiliateSet, "$this$isAffiliateSet");
        String str = isAffiliateSet.get("affiliate");
        // The null test runs first, and the short-circuit keeps length() from being called on
        // null.
        return str != null && str.length() > 0;
    }

    /**
     * Reads "age_groups", the same key as getAgeGroup and setAgeGroup, so all three agree on
     * whether the filter holds a value.
     */
    public static final boolean isAgeGroupSet(Map<String, String> isAgeGroupSet) {
        Intrinsics.checkNotNullParameter(isAgeGroupSet, "$this$isAgeGroupSet");
        String str = isAgeGroupSet.get("age_groups");
        return str != null && str.length() > 0;
    }

    public static final boolean isAthleteSet(Map<String, String> isAthleteSet) {
        Intrinsics.checkNotNullParameter(isAthleteSet, "$this$isAthleteSet");
        String str = isAthleteSet.get("athlete");
        return str != null && str.length() > 0;
    }

    public static final boolean isCitizenshipSet(Map<String, String> isCitizenshipSet) {
        Intrinsics.checkNotNullParameter(isCitizenshipSet, "$this$isCitizenshipSet");
        String str = isCitizenshipSet.get("citizenship");
        return str != null && str.length() > 0;
    }

    public static final boolean isCompetitionSet(Map<String, String> isCompetitionSet) {
        Intrinsics.checkNotNullParameter(isCompetitionSet, "$this$isCompetitionSet");
        String str = isCompetitionSet.get("competition");
        return str != null && str.length() > 0;
    }

    public static final boolean isCountrySet(Map<String, String> isCountrySet) {
        Intrinsics.checkNotNullParameter(isCountrySet, "$this$isCountrySet");
        String str = isCountrySet.get("country");
        return str != null && str.length() > 0;
    }

    /**
     * Checks "country_champions". A value stored only under "country" leaves this false.
     */
    public static final boolean isCountryChampSet(Map<String, String> isCountryChampSet) {
        Intrinsics.checkNotNullParameter(isCountryChampSet, "$this$isCountryChampSet");
        String str = isCountryChampSet.get("country_champions");
        return str != null && str.length() > 0;
    }

    public static final boolean isDivisionSet(Map<String, String> isDivisionSet) {
        Intrinsics.checkNotNullParameter(isDivisionSet, "$this$isDivisionSet");
        String str = isDivisionSet.get("division");
        return str != null && str.length() > 0;
    }

    public static final boolean isFittestSet(Map<String, String> isFittestSet) {
        Intrinsics.checkNotNullParameter(isFittestSet, "$this$isFittestSet");
        String str = isFittestSet.get("fittest");
        return str != null && str.length() > 0;
    }

    /**
     * Looks only at "fittest1". A non-empty "fittest" entry does not make this true, and the
     * reverse holds for isFittestSet.
     */
    public static final boolean isFittestInSet(Map<String, String> isFittestInSet) {
        Intrinsics.checkNotNullParameter(isFittestInSet, "$this$isFittestInSet");
        String str = isFittestInSet.get("fittest1");
        return str != null && str.length() > 0;
    }

    /**
     * Reads "gender_pairs", the same key the plural getter and setter use.
     */
    public static final boolean isGenderPairSet(Map<String, String> isGenderPairSet) {
        Intrinsics.checkNotNullParameter(isGenderPairSet, "$this$isGenderPairSet");
        String str = isGenderPairSet.get("gender_pairs");
        return str != null && str.length() > 0;
    }

    /**
     * The camel-case name differs from the getter's underscore name, but the key read is the same
     * "group_scoring".
     */
    public static final boolean isGroupScoringSet(Map<String, String> isGroupScoringSet) {
        Intrinsics.checkNotNullParameter(isGroupScoringSet, "$this$isGroupScoringSet");
        String str = isGroupScoringSet.get("group_scoring");
        return str != null && str.length() > 0;
    }

    /**
     * Looks only at "hashtag". A value under "hashtag_display" does not count toward this check.
     */
    public static final boolean isHashtagSet(Map<String, String> isHashtagSet) {
        Intrinsics.checkNotNullParameter(isHashtagSet, "$this$isHashtagSet");
        String str = isHashtagSet.get("hashtag");
        return str != null && str.length() > 0;
    }

    public static final boolean isOccupationSet(Map<String, String> isOccupationSet) {
        Intrinsics.checkNotNullParameter(isOccupationSet, "$this$isOccupationSet");
        String str = isOccupationSet.get("occupation");
        return str != null && str.length() > 0;
    }

    /**
     * Any non-empty text counts. After setPage(m, "0") this returns true, even though the value
     * may read as zero elsewhere.
     */
    public static final boolean isPageSet(Map<String, String> isPageSet) {
        Intrinsics.checkNotNullParameter(isPageSet, "$this$isPageSet");
        String str = isPageSet.get("page");
        return str != null && str.length() > 0;
    }

    public static final boolean isRegionSet(Map<String, String> isRegionSet) {
        Intrinsics.checkNotNullParameter(isRegionSet, "$this$isRegionSet");
        String str = isRegionSet.get("region");
        return str != null && str.length() > 0;
    }

    public static final boolean isSanctionalSet(Map<String, String> isSanctionalSet) {
        Intrinsics.checkNotNullParameter(isSanctionalSet, "$this$isSanctionalSet");
        String str = isSanctionalSet.get("sanctional");
        return str != null && str.length() > 0;
    }

    /**
     * The value is text, so setScaled(m, "false") still makes this true because the string is
     * non-empty.
     */
    public static final boolean isScaledSet(Map<String, String> isScaledSet) {
        Intrinsics.checkNotNullParameter(isScaledSet, "$this$isScaledSet");
        String str = isScaledSet.get("scaled");
        return str != null && str.length() > 0;
    }

    public static final boolean isSortSet(Map<String, String> isSortSet) {
        Intrinsics.checkNotNullParameter(isSortSet, "$this$isSortSet");
        String str = isSortSet.get("sort");
        return str != null && str.length() > 0;
    }

    public static final boolean isStateSet(Map<String, String> isStateSet) {
        Intrinsics.checkNotNullParameter(isStateSet, "$this$isStateSet");
        String str = isStateSet.get("state");
        return str != null && str.length() > 0;
    }

    public static final boolean isViewSet(Map<String, String> isViewSet) {
        Intrinsics.checkNotNullParameter(isViewSet, "$this$isViewSet");
        String str = isViewSet.get("view");
        return str != null && str.length() > 0;
    }

    /**
     * Mirrors getYear: true exactly when getYear would return a non-empty string, for example
     * after setYear(m, "2020"); false for an absent key or "".
     */
    public static final boolean isYearSet(Map<String, String> isYearSet) {
        Intrinsics.checkNotNullParameter(isYearSet, "$this$isYearSet");
        String str = isYearSet.get("year");
        return str != null && str.length() > 0;
    }
}
