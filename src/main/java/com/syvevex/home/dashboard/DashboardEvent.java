/*
 * Dashboard request events sit under one abstract base. LoadDashboard carries a refreshCache flag
 * and has value equality, while the three other events have no fields and compare by identity.
 */
package com.syvevex.home.dashboard;

public abstract class DashboardEvent {

    /**
     * Events
     */
    public static final class LoadDashboard extends DashboardEvent {

        public final boolean refreshCache;

        public LoadDashboard() {
            // The no-argument form requests a load with refreshCache false.
            this(false);
        }

        public LoadDashboard(boolean refreshCache) {
            this.refreshCache = refreshCache;
        }

        public boolean equals(Object obj) {
            if (this != obj) {
                if (obj instanceof LoadDashboard) {
                    LoadDashboard loadDashboard = (LoadDashboard) obj;
                    if (this.refreshCache != loadDashboard.refreshCache) {
                        return false;
                    }
                } else {
                    return false;
                }
            }
            return true;
        }

        public int hashCode() {
            // Returns 1 for a true flag and 0 for false, so instances that are equal by flag
            // always share a hash.
            return this.refreshCache ? 1 : 0;
        }

        public String toString() {
            return new StringBuilder("LoadDashboard(refreshCache=").append(this.refreshCache).append(")").toString();
        }
    }

    public static final class ShouldUpdateFollowedAthlete extends DashboardEvent {
    }

    public static final class UpdateFollowedAthlete extends DashboardEvent {
    }

    public static final class UnfollowAthlete extends DashboardEvent {
    }


}
