/*
 * Each constant pairs with a lowercase key string; LOG_OUT's key is "logout", which differs from
 * its own name.
 */
package com.syvevex.repositories.account;

public enum AccountEntry {
  EDIT_PROFILE("edit_profile"),
  HELP("help"),
  FAQ("faq"),
  CONTACT_US("contact_us"),
  RULE_BOOK("rule_book"),
  DRUG_POLICY("drug_policy"),
  LOGIN("login"),
  LOG_OUT("logout");

  public final String key;

  AccountEntry(String path) {
    this.key = path;
  }
}
