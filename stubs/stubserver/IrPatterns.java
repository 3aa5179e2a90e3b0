// Stand-in for the IR code service's pattern computation: turns a model's code (protocol, address,
// command, or an air conditioner's state) into the on/off durations in microseconds that
// ConsumerIrManager.transmit sends.
package stubserver;

import java.util.ArrayList;
import java.util.List;

final class IrPatterns {

    private IrPatterns() {
    }

    /** Carrier frequency in Hz of a protocol. */
    static int frequency(String protocol) {
        switch (protocol) {
            case "sirc":
                return 40000;
            case "rc5":
                return 36000;
            default:
                return 38000;
        }
    }

    /** The pattern of one key press; protocol is one of nec, samsung, sirc, rc5. */
    static int[] key(String protocol, int address, int command) {
        switch (protocol) {
            case "nec":
                return nec(address, command);
            case "samsung":
                return samsung(address, command);
            case "sirc":
                return sirc12(address, command);
            case "rc5":
                return rc5(address, command);
            default:
                throw new IllegalArgumentException("unknown protocol " + protocol);
        }
    }

    /**
     * NEC: 9000/4500 leader, 32 bits LSB first (address, inverted address or the high byte of a
     * 16-bit address, command, inverted command), 560 mark + 560 (0) or 1690 (1) space, stop mark.
     */
    static int[] nec(int address, int command) {
        int addressHigh = address > 0xFF ? (address >> 8) & 0xFF : ~address & 0xFF;
        return pulseDistance(9000, 4500, new int[]{address & 0xFF, addressHigh, command & 0xFF, ~command & 0xFF});
    }

    /** Samsung32: 4500/4500 leader, address twice, command, inverted command, NEC bit timing. */
    static int[] samsung(int address, int command) {
        return pulseDistance(4500, 4500, new int[]{address & 0xFF, address & 0xFF, command & 0xFF, ~command & 0xFF});
    }

    /** The pattern of an air conditioner state: see {@link #acFrame}. */
    static int[] ac(int address, int power, int mode, int tempCode, int wind, int windDir) {
        return pulseDistance(9000, 4500, acFrame(address, power, mode, tempCode, wind, windDir));
    }

    /**
     * An air conditioner frame of 5 bytes: address low and high, (power on 0x80 | mode << 4 |
     * temperature - 16), (wind speed << 4 | wind direction), checksum (sum of the four, low byte).
     */
    static int[] acFrame(int address, int power, int mode, int tempCode, int wind, int windDir) {
        int[] bytes = new int[5];
        bytes[0] = address & 0xFF;
        bytes[1] = (address >> 8) & 0xFF;
        bytes[2] = (power == 0 ? 0x80 : 0) | (mode & 0x07) << 4 | (tempCode & 0x0F);
        bytes[3] = (wind & 0x0F) << 4 | (windDir & 0x0F);
        bytes[4] = (bytes[0] + bytes[1] + bytes[2] + bytes[3]) & 0xFF;
        return bytes;
    }

    private static int[] pulseDistance(int leaderMark, int leaderSpace, int[] bytes) {
        List<Integer> out = new ArrayList<>();
        out.add(leaderMark);
        out.add(leaderSpace);
        for (int b : bytes) {
            for (int bit = 0; bit < 8; bit++) {
                out.add(560);
                out.add(((b >> bit) & 1) == 1 ? 1690 : 560);
            }
        }
        out.add(560);
        return toArray(out);
    }

    /**
     * Sony SIRC 12-bit: 2400 mark leader, then 7 command bits and 5 address bits LSB first, each a
     * 600 space and a 1200 (1) or 600 (0) mark.
     */
    static int[] sirc12(int address, int command) {
        List<Integer> out = new ArrayList<>();
        out.add(2400);
        int bits = (command & 0x7F) | (address & 0x1F) << 7;
        for (int bit = 0; bit < 12; bit++) {
            out.add(600);
            out.add(((bits >> bit) & 1) == 1 ? 1200 : 600);
        }
        return toArray(out);
    }

    /**
     * Philips RC5: 14 bits MSB first (two start bits, toggle 0, 5 address bits, 6 command bits),
     * Manchester coded in 889 us halves (1 = space then mark, 0 = mark then space), as durations
     * from the first mark to the last.
     */
    static int[] rc5(int address, int command) {
        int bits = 0b11 << 12 | (address & 0x1F) << 6 | (command & 0x3F);
        boolean[] halves = new boolean[28];
        for (int i = 0; i < 14; i++) {
            boolean one = ((bits >> (13 - i)) & 1) == 1;
            halves[2 * i] = !one;
            halves[2 * i + 1] = one;
        }
        List<Integer> out = new ArrayList<>();
        int start = 0;
        while (!halves[start]) {
            start++;
        }
        int end = halves.length - 1;
        while (!halves[end]) {
            end--;
        }
        boolean level = true;
        int length = 0;
        for (int i = start; i <= end; i++) {
            if (halves[i] == level) {
                length += 889;
            } else {
                out.add(length);
                level = halves[i];
                length = 889;
            }
        }
        out.add(length);
        return toArray(out);
    }

    private static int[] toArray(List<Integer> list) {
        int[] result = new int[list.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = list.get(i);
        }
        return result;
    }

    /** "frequency,d1,d2,..." : the comma list the screens read, first field dropped before sending. */
    static String irdata(int frequency, int[] pattern) {
        StringBuilder sb = new StringBuilder().append(frequency);
        for (int d : pattern) {
            sb.append(',').append(d);
        }
        return sb.toString();
    }
}
