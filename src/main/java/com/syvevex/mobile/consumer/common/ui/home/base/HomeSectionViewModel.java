package com.syvevex.mobile.consumer.common.ui.home.base;

/**
 * A contract for a ViewModel that is used within a section of the home screen.
 */
public interface HomeSectionViewModel {
}
