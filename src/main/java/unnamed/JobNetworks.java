/*
 * Static helper that returns the Network attached to a JobScheduler job's parameters.
 */
package unnamed;

import android.app.job.JobParameters;
import android.net.Network;

public abstract class JobNetworks {
    public static Network getNetwork(JobParameters jobParameters) {
        return jobParameters.getNetwork();
    }

}
