package welderex.hub;

/**
 * Payload of an index bookmark (a user tag of kind 0): the entry's position in its index list,
 * its headword and the index list it belongs to.
 */
public class BookmarkTag {
    public int entryId;
    public String headword;
    public String anchor;
}
