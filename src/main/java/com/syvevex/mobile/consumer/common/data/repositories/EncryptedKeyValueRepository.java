/*
 * Adds no members of its own to the key-value repository contract.
 */
package com.syvevex.mobile.consumer.common.data.repositories;

public interface EncryptedKeyValueRepository extends KeyValueRepository {
}
