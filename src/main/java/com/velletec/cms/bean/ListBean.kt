/*
 * Pairs a required generic list with a separate item count defaulting to zero.
 */
package com.velletec.cms.bean

import java.util.ArrayList

class ListBean<T>(
    var itemCount: Int = 0,
    var list:ArrayList<T>
)
