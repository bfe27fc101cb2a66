/*
 * Lists the display formats that a facet's values can be rendered with.
 */
package telnerex.web.facets;

public enum FormatterType {
    SIZE, DATE, TIME, DATATIME, TAGS, CISTATE, MIMETYPE, STRING, KEYWORD, ATTACHMENT, DATATYPE, FILE_FOLDER, PROCESSINGERROR, CVSTUB,
    RANGE, PAST, RECENT, DATE_TIME, FOLDER, ONLYSTRING, BAD_ITEM, FILESIZE, ERRORCODE, ISSTUB;
}
