/*
 * Account outcomes are subclasses of one abstract base: a progress marker, a failure wrapping a
 * throwable, a success carrying login state, name, email and an item list, and a logout marker.
 * Only AccountSuccess defines value equality. The other three keep Object's identity equality, so
 * two separately built instances of them never compare equal. Each constructor checks every
 * reference argument for null before it sets a field.
 */
package com.syvevex.home.account;

import app.core.home.account.AccountData;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public abstract class AccountModel {
    public static final class AccountProgress extends AccountModel {
    }

    public static final class AccountFailure extends AccountModel {
        /**
         * Set once in the constructor, and never null once construction has completed.
         */
        public final Throwable error;

        public AccountFailure(Throwable error) {
            Intrinsics.checkNotNullParameter(error, "error");
            this.error = error;
        }
    }

    public static final class AccountSuccess extends AccountModel {

        public final boolean isLoggedIn;
        public final String athleteName;
        public final String athleteEmail;
        public final List<AccountData.Item> accountData;

        public AccountSuccess(boolean isLoggedIn, String athleteName, String athleteEmail,
                              List<? extends AccountData.Item> accountData) {
            Intrinsics.checkNotNullParameter(athleteName, "athleteName");
            Intrinsics.checkNotNullParameter(athleteEmail, "athleteEmail");
            Intrinsics.checkNotNullParameter(accountData, "accountData");
            this.isLoggedIn = isLoggedIn;
            this.athleteName = athleteName;
            this.athleteEmail = athleteEmail;
            // The cast changes only the generic type. The caller's list reference is stored as
            // passed, so later changes to that list show up here and in equals and hashCode.
            this.accountData = (List<AccountData.Item>) accountData;
        }

        public boolean equals(Object obj) {
            if (this != obj) {
                if (obj instanceof AccountSuccess) {
                    AccountSuccess accountSuccess = (AccountSuccess) obj;
                    // Fields are compared with null-safe equality, so two successes match only
                    // when all four values match. The lists match when List.equals holds, meaning
                    // the same elements in the same order.
                    if (this.isLoggedIn != accountSuccess.isLoggedIn || !Intrinsics.areEqual(this.athleteName, accountSuccess.athleteName) || !Intrinsics.areEqual(
                            this.athleteEmail, accountSuccess.athleteEmail) || !Intrinsics.areEqual(this.accountData,
                            accountSuccess.accountData)) {
                        return false;
                    }
                } else {
                    return false;
                }
            }
            return true;
        }

        public int hashCode() {
            // Each field is folded in with factor 31. For example, isLoggedIn true with name,
            // email and list hashes h1, h2, h3 gives ((31 + h1) * 31 + h2) * 31 + h3, which keeps
            // the hash consistent with equals.
            int result = (this.isLoggedIn ? 1 : 0) * 31;
            String name = this.athleteName;
            result = (result + (name != null ? name.hashCode() : 0)) * 31;
            String email = this.athleteEmail;
            result = (result + (email != null ? email.hashCode() : 0)) * 31;
            List<AccountData.Item> data = this.accountData;
            return result + (data != null ? data.hashCode() : 0);
        }

        public String toString() {
            StringBuilder builder = new StringBuilder("AccountSuccess(isLoggedIn=");
            builder.append(this.isLoggedIn);
            builder.append(", athleteName=");
            builder.append(this.athleteName);
            builder.append(", athleteEmail=");
            builder.append(this.athleteEmail);
            builder.append(", accountData=");
            builder.append(this.accountData);
            builder.append(")");
            return builder.toString();
        }
    }

    public static final class LogoutSuccess extends AccountModel {
    }


}
