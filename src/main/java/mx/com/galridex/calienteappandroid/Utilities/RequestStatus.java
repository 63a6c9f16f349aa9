/*
 * States a request can report; LineasViewModel sets only LOADING, COMPLETE and ERROR.
 */
package mx.com.galridex.calienteappandroid.Utilities;

public enum RequestStatus {
    VALIDATING,
    ACCESS_DENIED,
    NOT_VALID,
    NO_DATA,
    LOADING,
    COMPLETE,
    ERROR,
    UNAUTHORIZED
}
