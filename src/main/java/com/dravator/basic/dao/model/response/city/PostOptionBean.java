package com.dravator.basic.dao.model.response.city;

import java.io.Serializable;

/**
 * One option of a poll in a city post. Parcelled inside CityPostBean's lists, so it is Serializable.
 */
public class PostOptionBean implements Serializable {
}
