package unnamed;

/**
* A lightweight hashtable with int keys.
*/
public class IntHashMap
{
	/**
	* Entries stored in the map.
	*/
	private IntHashMapEntry[] table;

	/**
	* Number of data entries in HashMap.
	*/
	private int count;

	/**
	* Rehash threshold
	*/
	private int threshold;

	/**
	* Creates a new hash map, with specified
	* initial capacity.
	*
	* @param size Initial number of buckets in
	* the hash map (values below 1 are raised to 1).
	*/
	public IntHashMap(int size)
	{
		size = Math.max(1, size);
		table = new IntHashMapEntry[size];
		// Grows past 75% load: size 8 gives threshold 6.
		threshold = (size * 3) >> 2;
	}

	/**
	* Rehash method
	*/
	private void rehash()
	{
		int oldSize = table.length;
		IntHashMapEntry[] oldTable = table;

		// Size 8 grows to 17, with threshold 12.
		int newSize = (oldSize * 2) + 1;

		IntHashMapEntry e;
		IntHashMapEntry[] newTable = new IntHashMapEntry[newSize];
		this.threshold = (newSize * 3) >> 2;
		this.table = newTable;

		for(int i = oldSize - 1; i >= 0; i--)
		{
			IntHashMapEntry next;
			for(e = oldTable[i]; e != null; e = next)
			{
				next = e.next;
				// Masking the sign bit keeps the index non-negative for negative keys. For
				// example, key -1 becomes 0x7FFFFFFF before the modulo.
				int index = (e.key & 0x7FFFFFFF) % newTable.length;
				e.next = newTable[index];
				newTable[index] = e;
			}
		}
	}

	/**
	* Adds a new entry to the hash table, using specified key
	* but returns the old object.
	*
	* @param key Key of entry
	* @param value Entry data
	*/
	public Object put(int key, Object value)
	{
		Object old;

		IntHashMapEntry[] lookup = table;
		int index = ((key & 0x7FFFFFFF) % lookup.length);

		IntHashMapEntry e = lookup[index];
		// Replacing an existing key never grows the table or changes count.
		while (e != null)
		{
			if(e.key == key)
			{
				old = e.value;
				e.value = value;
				return old;
			}
			e = e.next;
		}
		
		
		// the table grows here, so the insert is retried with new indices
		if (count >= threshold)
		{
			rehash();
			return put(key, value);
		}
		
		

		// assemble new entry
		e = new IntHashMapEntry();
		e.key = key;
		e.value = value;
		// New entries go at the head of their chain.
		e.next = lookup[index];
		lookup[index] = e;
		count++;

		return null;
	}

	/**
	* Fetches the data stored for the specified key in the hash map.
	*
	* @param key Key of data to search for
	*/
	public Object get(int key)
	{
		// A missing key and a key stored with a null value both return null.
		Object data = null;

		IntHashMapEntry[] lookup = table;
		IntHashMapEntry e;

		e = lookup[(key & 0x7FFFFFFF) % lookup.length];
		while (e != null)
		{
			if (e.key == key)
			{
				data = e.value;
				break;
			}
			e = e.next;
		}
		return data;
	}

}
