package com.solvimex.emoa.data.entity;

import java.io.Serializable;

/**
 * Plain bean for one application entry of the apply screen. ApplyPresenter only declares a list of
 * it and never fills or reads one, so it carries no fields yet.
 */
public class ApplyBean implements Serializable {
}
