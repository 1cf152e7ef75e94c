package com.solvimex.emoa.data.entity;

/**
 * Gson target of SolvimexService.getJsonData (RoutesResponseBodyConverter). Nothing calls that
 * method and no field of it is read, so the class carries none.
 */
public class Routes {
}
