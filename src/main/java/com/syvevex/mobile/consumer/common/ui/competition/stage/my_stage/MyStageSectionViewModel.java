package com.syvevex.mobile.consumer.common.ui.competition.stage.my_stage;

/**
 * A contract for a ViewModel that is used within the "My Stage" section.
 */
public interface MyStageSectionViewModel {
}
