// Stand-in for the device's IR emitter: the system "consumer_ir" service behind ConsumerIrManager,
// which Robolectric does not publish. It has an emitter and records every transmit. The start and
// the tests register it before the first getSystemService(CONSUMER_IR_SERVICE):
//   ShadowServiceManager.addBinderService(Context.CONSUMER_IR_SERVICE, IConsumerIrService.class, service);
package irstub;

import android.hardware.IConsumerIrService;
import android.os.PermissionEnforcer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RecordingConsumerIrService extends IConsumerIrService.Stub {

    /** One transmit call: the sending package, the carrier frequency in Hz, the on/off durations in us. */
    public static final class Transmit {
        public final String packageName;
        public final int frequency;
        public final int[] pattern;

        Transmit(String packageName, int frequency, int[] pattern) {
            this.packageName = packageName;
            this.frequency = frequency;
            this.pattern = pattern;
        }

        @Override
        public String toString() {
            return frequency + " Hz, " + pattern.length + " durations " + Arrays.toString(pattern);
        }
    }

    /** Carrier ranges as min,max pairs (ConsumerIrManager.getCarrierFrequencies reads them so). */
    private static final int[] CARRIER_FREQUENCIES = {30000, 30000, 33000, 33000, 36000, 36000, 38000, 38000, 40000, 40000, 56000, 56000};

    private final List<Transmit> transmits = new ArrayList<>();

    public RecordingConsumerIrService() {
        // The enforcer is never asked: the permission checks of the generated stub are not called.
        super(new PermissionEnforcer() {
        });
    }

    /**
     * Always true here, whatever the device, while the system service asks the hardware.
     */
    @Override
    public boolean hasIrEmitter() {
        return true;
    }

    /**
     * Records any pattern, unlike the system service, which checks the TRANSMIT_IR permission and
     * rejects non-positive durations.
     */
    @Override
    public synchronized void transmit(String packageName, int carrierFrequency, int[] pattern) {
        transmits.add(new Transmit(packageName, carrierFrequency, pattern.clone()));
    }

    @Override
    public int[] getCarrierFrequencies() {
        return CARRIER_FREQUENCIES.clone();
    }

    /** Every transmit so far, oldest first. */
    public synchronized List<Transmit> getTransmits() {
        return new ArrayList<>(transmits);
    }

    /** The latest transmit, or null. */
    public synchronized Transmit getLastTransmit() {
        return transmits.isEmpty() ? null : transmits.get(transmits.size() - 1);
    }

    public synchronized void clear() {
        transmits.clear();
    }
}
