/*
 * Returns the source's tag plus fixed text, built only on invoke.
 */
package reports

internal class MetaJsonMessage(private val source: ReportSource) : () -> Any {
    override fun invoke(): Any = "${source.tag} metaJson() : Building meta JSON."
}
