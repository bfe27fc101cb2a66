/*
 * Categories, each getting its own separate prefix trie in the autocomplete stores.
 */
package telnerex.web.util;

public enum AutoCompleteType {

    ClientGroups,
    Clients,
    Regions
}
