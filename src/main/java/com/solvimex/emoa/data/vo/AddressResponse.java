package com.solvimex.emoa.data.vo;

/**
 * Result type of SolvimexService.getAddress (the external geocoder). Nothing calls that method
 * and no field of the reply is read, so the class carries none.
 */
public class AddressResponse {
}
