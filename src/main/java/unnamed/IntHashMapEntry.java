package unnamed;

/**
 * Entry of an IntHashMap bucket chain.
 */
public class IntHashMapEntry
{
	/** Key of entry */
	public int key;

	/** Data stored in this entry in the table. */
	public Object value;

	/** The next entry in the same bucket. */
	public IntHashMapEntry next;

	/**
	 * IntHashMap sets every field directly after construction.
	 */
	public IntHashMapEntry()
	{
	}
}
