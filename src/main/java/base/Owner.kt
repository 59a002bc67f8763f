package base

/** The type the shared listeners and tasks hold their screen as; the screens are it, nothing more. */
interface Owner
