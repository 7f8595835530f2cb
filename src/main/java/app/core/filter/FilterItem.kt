package app.core.filter

/**
 * An item of the older filter screen's list; that screen and its adapter stay out of the build
 * (see the README), and only FilterModel names this type.
 */
interface FilterItem
