/*
 * A Random subclass whose values all come from a 64-bit xorshift step with shifts 21, 35 and 4,
 * seeded from the clock. next keeps the low bits of nextLong, and the int, float and double
 * methods are built on it.
 */
package unnamed;

import java.util.Random;

public class XorShiftRandom extends Random {

	private long seed;

	public XorShiftRandom() {
		this.setSeed(System.currentTimeMillis());
	}

	public int next(int numberOfBits) {
		if (numberOfBits <= 0) {
			throw new IllegalArgumentException("XorShiftRandom.next() numberOfBits must be positive");
		}

		return (int) (nextLong() & ((1L << numberOfBits) - 1));
	}

	public double nextDouble() {

		long l1 = ((long) (next(26)) << 27) + next(27);
		return l1 / (double) (1L << 53);
	}

	public float nextFloat() {

		return next(24) / ((float) (1 << 24));
	}

	public int nextInt() {
		return (int) nextLong();
	}

	public int nextInt(int range) {
		// Math.abs of the remainder keeps the result between 0 and range - 1 for a positive range.
		return Math.abs(nextInt() % range);
	}

	public long nextLong() {
		long seed = this.seed;
		seed ^= (seed << 21);
		seed ^= (seed >>> 35);
		seed ^= (seed << 4);
		return this.seed = seed;
	}

	public void setSeed(long seed) {
		this.seed = seed;
	}

}
