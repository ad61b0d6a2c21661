/*
 * Identifies a list by a type and, for six variants, a name, and converts it to and from a single
 * string key. encode writes the runtime class's simple name, joined to the name by an underscore
 * when the variant has one. decode splits the key on underscores and rebuilds the variant from its
 * first two parts. Named variants compare by class and name, and object variants rely on being
 * single instances, so decoding an encoded key gives back an equal ListId when the name holds no
 * underscore.
 */
package com.pelnevan.customer.common.entities.list

sealed class ListId() {

    /**
     * Resolved from the runtime subclass, so each variant gets its own class name, such as "Brand"
     * or "Cart", even though the property is declared in the base.
     */
    val typeName = this::class.java.simpleName

    /**
     * The when is exhaustive because the class is sealed, so a new variant forces a branch here;
     * decode needs a matching branch too, or the new key decodes to null. Example:
     * Category("shoes") gives "Category_shoes", and Cart gives "Cart".
     */
    fun encode(): String {

        return when (this) {
            is Brand -> "${typeName}_${this.name}"

            is Cart -> typeName

            is Category -> "${typeName}_${this.name}"

            is CategoryGrid -> "${typeName}_${this.name}"

            is Engraving -> typeName

            is FavouriteBrand -> "${typeName}_${this.name}"

            is FragranceFinder -> typeName

            is GiftWrap -> typeName

            is MiniPDP -> "${typeName}_${this.name}"

            is OrderHistory -> typeName

            is ProductDetail -> "${typeName}_${this.name}"

            is Search -> typeName

            is Wishlist -> typeName

            // Unspecified is a plain object, so it is matched by equality instead of with is.
            Unspecified -> typeName
        }
    }

    companion object {
        /**
         * Returns null for an unknown type and for a named type whose key has nothing after the
         * type. "Brand" alone gives null, while "Brand_" gives a Brand with an empty name.
         */
        fun decode(input: String): ListId? {
            // Only the first two parts are read, so "Brand_a_b" decodes to Brand("a"); names meant
            // to round-trip must not contain "_".
            val parts = input.split("_")
            val typeRef = parts.first()

            return when (typeRef) {
                Category::class.java.simpleName -> parts.getOrNull(1)?.let { Category(it) }

                CategoryGrid::class.java.simpleName -> parts.getOrNull(1)?.let { CategoryGrid(it) }

                Brand::class.java.simpleName -> parts.getOrNull(1)?.let { Brand(it) }

                FavouriteBrand::class.java.simpleName -> parts.getOrNull(1)?.let { FavouriteBrand(it) }

                ProductDetail::class.java.simpleName -> parts.getOrNull(1)?.let { ProductDetail(it) }

                MiniPDP::class.java.simpleName -> parts.getOrNull(1)?.let { MiniPDP(it) }

                // Object variants ignore anything after the type, so "Cart_x" still decodes to
                // Cart.
                Unspecified::class.java.simpleName -> Unspecified

                Cart::class.java.simpleName -> Cart

                OrderHistory::class.java.simpleName -> OrderHistory

                Wishlist::class.java.simpleName -> Wishlist

                FragranceFinder::class.java.simpleName -> FragranceFinder

                Engraving::class.java.simpleName -> Engraving

                GiftWrap::class.java.simpleName -> GiftWrap

                Search::class.java.simpleName -> Search

                else ->
                    /* run-time null value if typeRef isn't found */
                    null
            }

        }
    }

    /**
     * Equality and hash use only name, and the is check keeps variants apart, so Brand("x") equals
     * another Brand("x") but not Category("x"). This lets the fresh instances that decode creates
     * match existing keys.
     */
    class Brand(val name: String) : ListId() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Brand) return false

            if (name != other.name) return false

            return true
        }

        override fun hashCode(): Int {
            return name.hashCode()
        }

        override fun toString(): String {
            return "Brand(name=$name)"
        }
    }

    /* works for object Class (due to unicity) */
    data object Cart : ListId()

    class Category(val name: String) : ListId() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Category) return false

            if (name != other.name) return false

            return true
        }

        override fun hashCode(): Int {
            return name.hashCode()
        }

        override fun toString(): String {
            return "Category(name=$name)"
        }

    }

    class CategoryGrid(val name: String) : ListId() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is CategoryGrid) return false

            if (name != other.name) return false

            return true
        }

        override fun hashCode(): Int {
            return name.hashCode()
        }

        override fun toString(): String {
            return "CategoryGrid(name=$name)"
        }
    }

    /* works for object Class (due to unicity) */
    data object Engraving : ListId()

    class FavouriteBrand(val name: String) : ListId() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is FavouriteBrand) return false

            if (name != other.name) return false

            return true
        }

        override fun hashCode(): Int {
            return name.hashCode()
        }

        override fun toString(): String {
            return "FavouriteBrand(name=$name)"
        }
    }

    /* works for object Class (due to unicity) */
    data object FragranceFinder : ListId()

    /* works for object Class (due to unicity) */
    data object GiftWrap : ListId()

    /* works for object;  due to unicity */
    object Unspecified : ListId()

    class MiniPDP(val name: String) : ListId() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is MiniPDP) return false

            if (name != other.name) return false

            return true
        }

        override fun hashCode(): Int {
            return name.hashCode()
        }

        override fun toString(): String {
            return "MiniPDP(name=$name)"
        }
    }

    /* works for object Class (due to unicity) */
    data object OrderHistory : ListId()

    class ProductDetail(val name: String) : ListId() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ProductDetail) return false

            if (name != other.name) return false

            return true
        }

        override fun hashCode(): Int {
            return name.hashCode()
        }

        override fun toString(): String {
            return "ProductDetail(name=$name)"
        }
    }

    /* works for object Class (due to unicity) */
    data object Search : ListId()

    /* works for object; due to unicity */
    data object Wishlist : ListId()
}
