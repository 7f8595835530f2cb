/*
 * Declares no members beyond what the Koin component interface requires of implementers.
 */
package com.syvevex.mobile.consumer.common.data.repositories;

import org.koin.core.component.KoinComponent;

public interface EnvironmentRepository extends KoinComponent {
}
